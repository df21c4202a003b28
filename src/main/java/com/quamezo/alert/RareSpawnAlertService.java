/*
 * Sends one alert to one player: a header line built from the matched categories, then optional
 * coordinates, sound and title. Each part has its own config switch, read at the moment of
 * delivery. The caller supplies the name, position and distance, which are only formatted here.
 */
package com.quamezo.alert;

import com.quamezo.config.RSAConfig;
import com.quamezo.util.AlertFormatter;
import com.quamezo.util.RareType;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Delivers a rare spawn alert to a single player over all enabled channels (chat,
 * optional title, optional sound).
 */
public final class RareSpawnAlertService {
    /**
     * Timings are in ticks at 20 per second, so the title fades in over half a second, stays for
     * 3.5 seconds and fades out over one second.
     */
    private static final int TITLE_FADE_IN_TICKS = 10;
    private static final int TITLE_STAY_TICKS = 70;
    private static final int TITLE_FADE_OUT_TICKS = 20;

    private RareSpawnAlertService() {
    }

    public static void deliver(ServerPlayer player, EnumSet<RareType> types, Component name,
                               BlockPos pos, int distance) {
        // The header is always sent, and SHOW_DISTANCE only decides whether the distance is part
        // of its text.
        player.m_213846_(AlertFormatter.header(types, name, distance, RSAConfig.SHOW_DISTANCE.get()));
        if (RSAConfig.SHOW_COORDINATES.get()) {
            player.m_213846_(AlertFormatter.coordinates(pos));
        }
        if (RSAConfig.PLAY_SOUND.get()) {
            // Volume 0.8 and pitch 1.2 make the chime slightly quieter and higher than the default
            // of 1.0.
            player.m_6330_(SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8F, 1.2F);
        }
        if (RSAConfig.SHOW_TITLE.get()) {
            // The timings and subtitle are sent before the title text, so both are already set
            // when the title arrives.
            player.f_8906_.m_141995_(new ClientboundSetTitlesAnimationPacket(
                    TITLE_FADE_IN_TICKS, TITLE_STAY_TICKS, TITLE_FADE_OUT_TICKS));
            player.f_8906_.m_141995_(new ClientboundSetSubtitleTextPacket(
                    AlertFormatter.subtitle(name, distance, RSAConfig.SHOW_DISTANCE.get())));
            player.f_8906_.m_141995_(new ClientboundSetTitleTextPacket(AlertFormatter.title()));
        }
    }
}
