package com.quamezo.event;

import com.pixelmonmod.pixelmon.api.events.spawning.SpawnEvent;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.quamezo.QuameZo;
import com.quamezo.alert.RarePokemonClassifier;
import com.quamezo.alert.RareSpawnAlertService;
import com.quamezo.config.RSAConfig;
import com.quamezo.util.DuplicateAlertCache;
import com.quamezo.util.RareType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listens to Pixelmon's spawn events and, once a spawn is confirmed, alerts the players
 * in the same level within the configured radius when the Pokémon is rare.
 */
public final class PokemonSpawnHandler {

    private static final int MAX_PENDING_SPAWNS = 4096;

    /**
     * Spawned entities are not alerted inside the spawn event. They are queued here by UUID
     * and re-validated at the end of the next server tick, so only entities that are still
     * alive and present in their level get announced. The oldest entry is dropped once the
     * queue exceeds {@link #MAX_PENDING_SPAWNS}.
     */
    private final Map<UUID, PixelmonEntity> pendingSpawns = new LinkedHashMap<>();
    private final DuplicateAlertCache alertCache = new DuplicateAlertCache();

    @SubscribeEvent
    public void onSpawn(SpawnEvent event) {
        // Checked first so ENABLED is read only after the config spec has loaded; spawn events can
        // fire before that.
        if (!RSAConfig.SPEC.isLoaded() || !RSAConfig.ENABLED.get()) {
            return;
        }

        // The entity is needed to inspect the spawned Pokémon, so it is created here if it does not exist yet.
        Entity spawnedEntity = event.action.getOrCreateEntity();
        if (!(spawnedEntity instanceof PixelmonEntity pixelmon) || pixelmon.m_213877_()) {
            return;
        }

        Level level = pixelmon.m_9236_();
        MinecraftServer server = level.m_7654_();
        // An entry without a server could never match a tick's server and would stay queued until
        // evicted.
        if (level.f_46443_ || server == null) {
            return;
        }

        // Every access to pendingSpawns holds its own lock.
        synchronized (pendingSpawns) {
            // Queueing the same UUID again replaces the entity but keeps its original place in
            // insertion order.
            pendingSpawns.put(pixelmon.m_20148_(), pixelmon);
            if (pendingSpawns.size() > MAX_PENDING_SPAWNS) {
                // The first key in insertion order is the oldest. Each call adds at most one
                // entry, so removing one keeps the size at MAX_PENDING_SPAWNS.
                pendingSpawns.remove(pendingSpawns.keySet().iterator().next());
            }
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        /*
         * At the end of each tick, every queued spawn belonging to this server is taken
         * out of the queue and checked; entries of other servers stay queued.
         */
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        // Entries are collected under the lock and alerted after it is released, so player
        // messaging never runs while pendingSpawns is held.
        List<PixelmonEntity> confirmedSpawns = new ArrayList<>();

        synchronized (pendingSpawns) {
            pendingSpawns.values().removeIf(pixelmon -> {
                Level level = pixelmon.m_9236_();
                if (level.m_7654_() != server) {
                    return false;
                }
                confirmedSpawns.add(pixelmon);
                return true;
            });
        }

        for (PixelmonEntity pixelmon : confirmedSpawns) {
            // Re-validated at tick time. The level lookup by UUID must return this exact instance,
            // so another entity with the same UUID is not announced.
            if (!(pixelmon.m_9236_() instanceof ServerLevel serverLevel)
                    || pixelmon.m_213877_()
                    || !pixelmon.m_6084_()
                    || serverLevel.m_8791_(pixelmon.m_20148_()) != pixelmon) {
                continue;
            }

            alertConfirmedSpawn(pixelmon, serverLevel, server);
        }
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        synchronized (pendingSpawns) {
            // Only this server's queued spawns are dropped, but the dedup cache is cleared
            // completely.
            pendingSpawns.values().removeIf(pixelmon -> pixelmon.m_9236_().m_7654_() == event.getServer());
        }
        alertCache.clear();
    }

    private void alertConfirmedSpawn(PixelmonEntity pixelmon, ServerLevel level, MinecraftServer server) {
        // The config is read again because it can change between queueing and the tick. Non-finite
        // coordinates would give NaN distances.
        if (!RSAConfig.SPEC.isLoaded() || !RSAConfig.ENABLED.get() || pixelmon.getPokemon() == null || !isFinitePosition(pixelmon)) {
            return;
        }

        EnumSet<RareType> types = RarePokemonClassifier.classify(pixelmon);
        if (types.isEmpty()) {
            return;
        }

        // Deduplication comes after classification, so spawns that are not rare never take a cache
        // slot.
        if (!alertCache.shouldAlert(pixelmon.m_20148_())) {
            return;
        }

        BlockPos pos = pixelmon.m_20183_();
        int radius = RSAConfig.ALERT_RADIUS.get();
        // A negative radius means no limit. Casting before multiplying avoids int overflow: 50000
        // squared is 2.5e9, which is above Integer.MAX_VALUE.
        double radiusSquared = radius < 0 ? Double.POSITIVE_INFINITY : (double) radius * radius;
        double x = pixelmon.m_20185_();
        double y = pixelmon.m_20186_();
        double z = pixelmon.m_20189_();
        String displayName = pixelmon.getPokemon().getDisplayName();
        int playersNotified = 0;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Only players in this same level instance are considered.
            if (player.m_9236_() != level) {
                continue;
            }
            double distanceSquared = player.m_20275_(x, y, z);
            if (distanceSquared > radiusSquared) {
                continue;
            }
            // Rounded to whole blocks, e.g. a squared distance of 120.25 gives about 10.97, which
            // rounds to 11.
            int distance = (int) Math.round(Math.sqrt(distanceSquared));
            RareSpawnAlertService.deliver(player, types, Component.m_237113_(displayName), pos, distance);
            playersNotified++;
        }

        if (RSAConfig.DEBUG_LOGGING.get()) {
            QuameZo.LOGGER.info("Detected Pixelmon spawn: {} | Rare types: {} | Players notified: {}",
                    displayName,
                    types,
                    playersNotified);
        }
    }

    private static boolean isFinitePosition(PixelmonEntity pixelmon) {
        return Double.isFinite(pixelmon.m_20185_()) && Double.isFinite(pixelmon.m_20186_()) && Double.isFinite(pixelmon.m_20189_());
    }
}
