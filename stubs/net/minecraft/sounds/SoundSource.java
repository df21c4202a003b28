// Stand-in for Minecraft (the host): the volume channel of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
