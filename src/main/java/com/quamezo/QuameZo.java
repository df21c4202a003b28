/*
 * Runs once at mod load, and afterwards works only through bus callbacks. Config load, reload and
 * unload events keep the path held by RSAConfig current. Spawn, tick and stop events reach one
 * shared handler, and command registration adds the rsa commands.
 */
package com.quamezo;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.quamezo.command.RareSpawnAlertCommand;
import com.quamezo.config.RSAConfig;
import com.quamezo.event.PokemonSpawnHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start: registers the server config, tracks the loaded config file's path, and hooks the
 * spawn handler and the command into the buses their events are posted on.
 */
@Mod(QuameZo.MOD_ID)
public final class QuameZo {
    public static final String MOD_ID = "quamezo";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public QuameZo() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, RSAConfig.SPEC);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(QuameZo::onConfig);

        PokemonSpawnHandler spawnHandler = new PokemonSpawnHandler();
        Pixelmon.EVENT_BUS.register(spawnHandler);
        // One instance on both buses lets its Pixelmon spawn listeners and its Forge listeners
        // share the same fields.
        MinecraftForge.EVENT_BUS.register(spawnHandler);
        MinecraftForge.EVENT_BUS.addListener(RareSpawnAlertCommand::register);
    }

    private static void onConfig(ModConfigEvent event) {
        if (event.getConfig().getSpec() == RSAConfig.SPEC) {
            // Unloading sets the path to null, which leaves the commands reporting that no config
            // is loaded; any other event for this spec stores the file's full path.
            RSAConfig.setServerConfigPath(event instanceof ModConfigEvent.Unloading ? null : event.getConfig().getFullPath());
        }
    }
}
