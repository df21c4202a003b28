// Stand-in for Minecraft (the host): the vanilla sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_144243_ = new SoundEvent("block.amethyst_block.chime");

    private SoundEvents() {
    }
}
