/*
 * Drives the mod end to end. The static block loads the mod and registers its commands into one
 * dispatcher shared by every test. Each test writes a TOML into a fresh temporary world and loads
 * it, then posts spawn, tick and stop events or runs commands. It checks what players received and
 * what the command source was told. Each test has its own server and level, and the config is
 * unloaded after every test.
 */
package com.quamezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.events.spawning.SpawnEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.boss.BossTier;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.quamezo.alert.RarePokemonClassifier;
import com.quamezo.config.RSAConfig;
import com.quamezo.util.RareType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuameZoTest {
    /**
     * Static because commands are registered once, in the static block, while JUnit makes a new
     * test instance per method.
     */
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /**
     * Shiny only, so its alerts carry the single tag [Shiny].
     */
    private static final Pokemon SHINY = new Pokemon("Mew", true, false, false, false);

    static {
        try {
            ModLoadingContext.loadMod(QuameZo.class);
        } catch (ReflectiveOperationException exception) {
            // The load call throws checked reflection exceptions, which a static initializer can
            // only rethrow unchecked.
            throw new ExceptionInInitializerError(exception);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    @TempDir
    Path world;
    /**
     * Instance fields, so each test method starts with an empty player list and level, and players
     * from other tests are never alerted.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel(server);

    @AfterEach
    void unload() {
        ModConfig.unloadConfigs(ModConfig.Type.SERVER);
    }

    /**
     * Unloads first, so one test can load several configs in turn. Loading fills missing keys with
     * their defaults and writes them back, so an empty TOML yields alertRadius = 512 in the file.
     */
    private Path load(String toml) throws Exception {
        unload();
        Path file = world.resolve("serverconfig/quamezo-server.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, toml);
        ModConfig.loadConfigs(ModConfig.Type.SERVER, world);
        return file;
    }

    /**
     * y is 64, the same height spawn uses, so distances depend only on x and z.
     */
    private ServerPlayer player(ServerLevel playerLevel, double x, double z) {
        ServerPlayer player = new ServerPlayer(playerLevel, x, 64, z);
        server.m_6846_().m_11314_().add(player);
        return player;
    }

    /**
     * Posts the spawn event before adding the entity; a null species and a non-boss tier leave the
     * Pokemon's own flags to decide rarity.
     */
    private PixelmonEntity spawn(UUID uuid, double x, Pokemon pokemon) {
        PixelmonEntity pixelmon = new PixelmonEntity(level, uuid, x, 64, 0, pokemon, null, new BossTier(false));
        Pixelmon.EVENT_BUS.post(new SpawnEvent(pixelmon));
        level.addFreshEntity(pixelmon);
        return pixelmon;
    }

    private void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, server));
    }

    /**
     * A fresh source per call holds only this command's feedback; unknown or refused commands
     * throw IllegalArgumentException out of execute.
     */
    private static CommandSourceStack run(String command, int permission) {
        CommandSourceStack source = new CommandSourceStack(permission);
        DISPATCHER.execute(command, source);
        return source;
    }

    private static List<String> text(List<Component> messages) {
        return messages.stream().map(Component::getString).toList();
    }

    @Test
    void startWritesTheDefaultsAndTracksTheConfigPath() throws Exception {
        // 1000001 is outside the allowed range, so the value read back is the default 512, while
        // missing keys such as enabled are written to the file.
        Path file = load("alertRadius = 1000001\n");
        assertEquals(file, RSAConfig.getServerConfigPath());
        assertTrue(Files.readString(file).contains("enabled = true"));
        assertEquals(512, RSAConfig.ALERT_RADIUS.get());
        unload();
        assertNull(RSAConfig.getServerConfigPath());
    }

    @Test
    void rareSpawnIsAlertedAtTheEndOfTheNextTick() throws Exception {
        load("");
        ServerPlayer player = player(level, 0, 0);
        // Spawned 10 blocks east of the player at (0, 64, 0); shiny and legendary give the tags in
        // RareType order.
        spawn(UUID.randomUUID(), 10, new Pokemon("Mewtwo", true, true, false, false));
        tick(TickEvent.Phase.START);
        assertTrue(player.chat.isEmpty());
        tick(TickEvent.Phase.END);
        assertEquals(List.of("\u2605 RARE SPAWN! [Shiny \u2022 Legendary] Mewtwo spawned 10 blocks away!", "X: 10  Y: 64  Z: 0"),
                text(player.chat));
        assertEquals(List.of(SoundEvents.f_144243_), player.sounds);
    }

    @Test
    void statusListsTheLoadedValues() throws Exception {
        load("alertRadius = -1\nshowTitle = true\n");
        List<String> lines = text(run("rsa status", 2).successes);
        // The status reply is 13 lines, and -1 as radius is listed with its every-player note
        // instead of a block count.
        assertEquals(13, lines.size());
        assertTrue(lines.contains("- alertRadius: -1 (-1 = every player in the dimension)"));
        assertTrue(lines.contains("- showTitle: true"));
    }

    @Test
    void reloadRewritesTheFileAndTheWatcherAppliesIt() throws Exception {
        Path file = load("");
        Path edited = world.resolve("edited.toml");
        // Only the radius changes, from the default 512 written by load to 64.
        Files.writeString(edited, Files.readString(file).replace("alertRadius = 512", "alertRadius = 64"));
        // A move is not seen as a modification, so only the reload command can make the watcher apply it.
        Files.move(edited, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        assertTrue(run("rsa reload", 2).failures.isEmpty());
        // The change is applied asynchronously, so this polls up to 100 times at 100 ms, about ten
        // seconds.
        for (int wait = 0; wait < 100 && RSAConfig.ALERT_RADIUS.get() != 64; wait++) {
            Thread.sleep(100);
        }
        assertTrue(text(run("rsa status", 2).successes).contains("- alertRadius: 64 blocks"));
    }

    @Test
    void serverStopDropsItsQueuedSpawnsAndClearsTheDedupCache() throws Exception {
        load("");
        ServerPlayer player = player(level, 0, 0);
        UUID uuid = UUID.randomUUID();
        spawn(uuid, 10, SHINY);
        // The first spawn is alerted with two chat lines: the message and the coordinates.
        tick(TickEvent.Phase.END);
        spawn(uuid, 10, SHINY);
        // The second spawn of the same UUID is still queued when the server stops, so the next
        // tick sends nothing and the count stays 2.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        tick(TickEvent.Phase.END);
        assertEquals(2, player.chat.size());
        // After the stop the same UUID is alerted again, raising the count to 4, because the dedup
        // cache was cleared; otherwise the repeat would be skipped, as in the dedup test.
        spawn(uuid, 10, SHINY);
        tick(TickEvent.Phase.END);
        assertEquals(4, player.chat.size());
    }

    @Test
    void categoriesFollowTheirTogglesEitherSourceAndTheBossTier() throws Exception {
        Pokemon every = new Pokemon("Mew", true, true, true, true);
        load("alertShiny = false\nalertMythical = false\n");
        // With shiny and mythical off, an all-rare Pokemon with a boss tier leaves LEGENDARY,
        // ULTRA_BEAST and BOSS.
        assertEquals(EnumSet.of(RareType.LEGENDARY, RareType.ULTRA_BEAST, RareType.BOSS), classify(every, null, new BossTier(true)));
        load("alertLegendary = false\nalertUltraBeast = false\nalertBoss = false\n");
        assertEquals(EnumSet.of(RareType.SHINY, RareType.MYTHICAL), classify(every, null, new BossTier(true)));
        load("");
        Pokemon common = new Pokemon("Pidgey", false, false, false, false);
        // A common Pokemon still counts as legendary, mythical and ultra beast when its Species
        // says so, and a null boss tier adds no BOSS.
        assertEquals(EnumSet.of(RareType.LEGENDARY, RareType.MYTHICAL, RareType.ULTRA_BEAST),
                classify(common, new Species(true, true, true), null));
        assertEquals(EnumSet.noneOf(RareType.class), classify(common, new Species(false, false, false), new BossTier(false)));
    }

    private EnumSet<RareType> classify(Pokemon pokemon, Species species, BossTier tier) {
        // Builds the entity without posting any event, so only the classifier and the loaded
        // toggles decide the result.
        return RarePokemonClassifier.classify(new PixelmonEntity(level, UUID.randomUUID(), 0, 0, 0, pokemon, species, tier));
    }

    @Test
    void nothingIsAlertedForACommonSpawnOrWhileDisabled() throws Exception {
        load("");
        ServerPlayer player = player(level, 0, 0);
        spawn(UUID.randomUUID(), 10, new Pokemon("Pidgey", false, false, false, false));
        tick(TickEvent.Phase.END);
        // Disabling reloads the config mid-test, and the shiny spawn after it must also send
        // nothing.
        load("enabled = false\n");
        spawn(UUID.randomUUID(), 10, SHINY);
        tick(TickEvent.Phase.END);
        assertTrue(player.chat.isEmpty());
    }

    @Test
    void onlyPlayersOfTheLevelWithinTheRadiusAreAlerted() throws Exception {
        load("");
        ServerPlayer near = player(level, 0, 8);
        ServerPlayer far = player(level, 600, 0);
        ServerPlayer elsewhere = player(new ServerLevel(server), 0, 0);
        // At x 7.5 the near player at z 8 is about 10.97 blocks away, shown as 11; the far player
        // at x 600 is 592.5 away, beyond the default 512.
        spawn(UUID.randomUUID(), 7.5, SHINY);
        tick(TickEvent.Phase.END);
        assertTrue(text(near.chat).get(0).endsWith("Mew spawned 11 blocks away!"));
        assertTrue(far.chat.isEmpty());
        load("alertRadius = -1\n");
        spawn(UUID.randomUUID(), 7.5, SHINY);
        tick(TickEvent.Phase.END);
        // With radius -1 the far player is alerted, with 592.5 shown as 593, but a player in
        // another level still gets nothing.
        assertTrue(text(far.chat).get(0).endsWith("Mew spawned 593 blocks away!"));
        assertTrue(elsewhere.chat.isEmpty());
    }

    @Test
    void aSpawnIsAlertedOnceAndNotWhenRemovedOrReplacedBeforeTheTick() throws Exception {
        load("");
        ServerPlayer player = player(level, 0, 0);
        UUID uuid = UUID.randomUUID();
        // Two spawn events for one UUID before a tick, and a third after it, give a single alert
        // of two lines.
        spawn(uuid, 10, SHINY);
        spawn(uuid, 10, SHINY);
        tick(TickEvent.Phase.END);
        spawn(uuid, 10, SHINY);
        tick(TickEvent.Phase.END);
        assertEquals(2, player.chat.size());
        spawn(UUID.randomUUID(), 10, SHINY).discard();
        PixelmonEntity replaced = spawn(UUID.randomUUID(), 10, SHINY);
        // A different entity under the same key takes the first one's place in the level, so the
        // queued one is not alerted either.
        level.addFreshEntity(new PixelmonEntity(level, replaced.m_20148_(), 10, 64, 0, SHINY, null, null));
        tick(TickEvent.Phase.END);
        assertEquals(2, player.chat.size());
    }

    @Test
    void channelsFollowTheirToggles() throws Exception {
        load("showTitle = true\nshowCoordinates = false\nshowDistance = false\nplaySound = false\n");
        ServerPlayer player = player(level, 0, 0);
        spawn(UUID.randomUUID(), 10, SHINY);
        tick(TickEvent.Phase.END);
        // With coordinates and distance off, the chat line ends at spawned! and no second line
        // follows.
        assertEquals(List.of("\u2605 RARE SPAWN! [Shiny] Mew spawned!"), text(player.chat));
        assertTrue(player.sounds.isEmpty());
        List<Record> packets = player.f_8906_.packets;
        // Packets arrive in this order: timings, then the subtitle with the name, then the title.
        assertEquals(new ClientboundSetTitlesAnimationPacket(10, 70, 20), packets.get(0));
        assertEquals("Mew", ((ClientboundSetSubtitleTextPacket) packets.get(1)).text().getString());
        assertEquals("RARE POKEMON SPAWNED", ((ClientboundSetTitleTextPacket) packets.get(2)).text().getString());
    }

    @Test
    void commandsFailWithoutAConfigOrFileAndLeaveNoTempFile() throws Exception {
        // Before any load, the commands fail with the not-loaded message.
        assertTrue(text(run("rsa status", 2).failures).get(0).startsWith("Server config is not loaded yet"));
        Path file = load("");
        Path temp = file.resolveSibling("quamezo-server.toml.reload.tmp");
        // A directory at the temp path makes writing the temp file fail; reload reports the
        // failure and still removes that path.
        Files.createDirectory(temp);
        assertTrue(text(run("rsa reload", 2).failures).get(0).startsWith("Failed to re-trigger the config reload"));
        assertFalse(Files.exists(temp));
        Files.delete(file);
        assertTrue(text(run("rsa reload", 2).failures).get(0).startsWith("Runtime reload is unavailable"));
    }

    @Test
    void sourcesBelowPermissionLevelTwoAreRefused() throws Exception {
        load("");
        assertThrows(IllegalArgumentException.class, () -> run("rsa status", 1));
        // Refused sources get the same exception as unknown commands, since the dispatcher stops
        // at the first node they cannot use.
        assertThrows(IllegalArgumentException.class, () -> run("rarespawnalert reload", 1));
    }
}
