// Stand-in for Minecraft (the host): a sound, by its name.
package net.minecraft.sounds;

public record SoundEvent(String location) {
}
