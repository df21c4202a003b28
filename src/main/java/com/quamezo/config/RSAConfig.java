/*
 * Builds one Forge config spec from a shared builder. Each static field defines one key with its
 * default, and the radius also gets an allowed range. Static initializers run from top to bottom,
 * so every define call reaches the builder before build() runs, and the keys appear in the file in
 * this order. The path of the loaded file is kept apart from the spec, in a holder that other code
 * sets and reads.
 */
package com.quamezo.config;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Server-side rare spawn alert configuration, together with the path of the loaded
 * server config file.
 */
public final class RSAConfig {
    /**
     * The builder is only used while the class initializes and is finished by the build() call for
     * SPEC.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Master switch for the mod; when false no alerts are sent.")
            .define("enabled", true);

    public static final ForgeConfigSpec.BooleanValue ALERT_SHINY = BUILDER
            .comment("Alert when a Shiny Pokemon spawns.")
            .define("alertShiny", true);

    public static final ForgeConfigSpec.BooleanValue ALERT_LEGENDARY = BUILDER
            .comment("Alert when a Legendary Pokemon spawns.")
            .define("alertLegendary", true);

    public static final ForgeConfigSpec.BooleanValue ALERT_MYTHICAL = BUILDER
            .comment("Alert when a Mythical Pokemon spawns.")
            .define("alertMythical", true);

    public static final ForgeConfigSpec.BooleanValue ALERT_ULTRA_BEAST = BUILDER
            .comment("Alert when an Ultra Beast spawns.")
            .define("alertUltraBeast", true);

    public static final ForgeConfigSpec.BooleanValue ALERT_BOSS = BUILDER
            .comment("Alert when a Boss Pokemon spawns.")
            .define("alertBoss", true);

    /**
     * The default is 512 blocks, and -1 is the only negative value the range permits.
     */
    public static final ForgeConfigSpec.IntValue ALERT_RADIUS = BUILDER
            .comment("Alert radius in blocks, measured from the spawn position. -1 = every player in the dimension receives the alert.")
            .defineInRange("alertRadius", 512, -1, 1_000_000);

    public static final ForgeConfigSpec.BooleanValue SHOW_COORDINATES = BUILDER
            .comment("Include a second chat line with the spawn coordinates (X, Y, Z).")
            .define("showCoordinates", true);

    public static final ForgeConfigSpec.BooleanValue SHOW_DISTANCE = BUILDER
            .comment("Include the distance between the player and the spawn, for example '43 blocks away'.")
            .define("showDistance", true);

    public static final ForgeConfigSpec.BooleanValue SHOW_TITLE = BUILDER
            .comment("Also show an on-screen title with the spawn name. Disabled by default to avoid HUD spam.")
            .define("showTitle", false);

    public static final ForgeConfigSpec.BooleanValue PLAY_SOUND = BUILDER
            .comment("Play a short vanilla chime when the alert reaches a player.")
            .define("playSound", true);

    public static final ForgeConfigSpec.BooleanValue DEBUG_LOGGING = BUILDER
            .comment("Log every detected rare spawn; leave false on production servers.")
            .define("debugLogging", false);

    /**
     * This line must stay after every define, because a value defined below it would not be part
     * of the built spec.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * An AtomicReference makes a path set on one thread visible to command handlers on another. It
     * stays null until setServerConfigPath is called, and the reload command treats null as
     * unavailable.
     */
    private static final AtomicReference<Path> SERVER_CONFIG_PATH = new AtomicReference<>();

    private RSAConfig() {
    }

    /**
     * Passing null is accepted and makes later reload requests report as unavailable.
     */
    public static void setServerConfigPath(Path path) {
        SERVER_CONFIG_PATH.set(path);
    }

    public static Path getServerConfigPath() {
        return SERVER_CONFIG_PATH.get();
    }
}
