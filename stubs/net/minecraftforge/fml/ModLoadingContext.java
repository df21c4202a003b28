// Stand-in for Forge (the host's mod loader): loads a mod and takes its config registrations.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String modId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Reads the @Mod id of the class, then constructs it, as the loader does with a mod's start class. */
    public static Object loadMod(Class<?> modClass) throws ReflectiveOperationException {
        INSTANCE.modId = modClass.getAnnotation(Mod.class).value();
        return modClass.getConstructor().newInstance();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ModConfig.track(new ModConfig(type, spec, modId, FMLJavaModLoadingContext.get().getModEventBus()));
    }
}
