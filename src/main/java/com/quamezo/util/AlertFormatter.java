/*
 * Each public method returns a new styled component built by appending sibling components in
 * order, and nothing is stored between calls. The header wraps the category tag from categories
 * between its fixed label and the Pokémon name, so a change to the tag format shows up in both.
 * Coordinates, title and subtitle stand alone.
 */
package com.quamezo.util;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Builds the text components used by rare spawn alerts: the chat header with category
 * tags, the coordinates line and the title/subtitle.
 */
public final class AlertFormatter {

    private static final String SHINY_PREFIX = "\u2605 "; // star
    private static final String DEFAULT_PREFIX = "\u26a0 "; // warning sign
    private static final String CATEGORY_SEPARATOR = " \u2022 "; // bullet

    private AlertFormatter() {}

    public static MutableComponent header(EnumSet<RareType> types, Component name, int distance, boolean showDistance) {
        MutableComponent text = Component.m_237119_();
        // The star prefix is chosen whenever SHINY is among the types, even alongside other types;
        // otherwise the warning sign is used.
        text.m_7220_(Component.m_237113_(types.contains(RareType.SHINY) ? SHINY_PREFIX : DEFAULT_PREFIX)
                .m_130940_(ChatFormatting.GOLD));
        text.m_7220_(Component.m_237113_("RARE SPAWN! ").m_130940_(ChatFormatting.GOLD));
        text.m_7220_(categories(types));
        text.m_7220_(name.m_6881_().m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD));
        MutableComponent suffix = Component.m_237113_(" spawned").m_130940_(ChatFormatting.GRAY);
        // With distance 42, the suffix reads " spawned 42 blocks away!" with the distance part in
        // gold; without distance it reads " spawned!" all in gray.
        if (showDistance) {
            suffix.m_7220_(Component.m_237113_(" " + distance + " blocks away!").m_130940_(ChatFormatting.GOLD));
        } else {
            suffix.m_7220_(Component.m_237113_("!").m_130940_(ChatFormatting.GRAY));
        }
        text.m_7220_(suffix);
        return text;
    }

    public static MutableComponent categories(EnumSet<RareType> types) {
        MutableComponent text = Component.m_237113_("[").m_130940_(ChatFormatting.GRAY);
        // The flag places the separator only between labels, so {A, B} gives "[A • B] ". An
        // EnumSet iterates in enum declaration order, and an empty set still yields "[] ".
        boolean first = true;
        for (RareType type : types) {
            if (!first) {
                text.m_7220_(Component.m_237113_(CATEGORY_SEPARATOR).m_130940_(ChatFormatting.GRAY));
            }
            text.m_7220_(Component.m_237113_(type.label()).m_130940_(type.color()));
            first = false;
        }
        text.m_7220_(Component.m_237113_("] ").m_130940_(ChatFormatting.GRAY));
        return text;
    }

    public static MutableComponent coordinates(BlockPos pos) {
        return Component.m_237113_("X: %d  Y: %d  Z: %d".formatted(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()))
                .m_130940_(ChatFormatting.GRAY);
    }

    public static MutableComponent title() {
        return Component.m_237113_("RARE POKEMON SPAWNED")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
    }

    public static MutableComponent subtitle(Component name, int distance, boolean showDistance) {
        MutableComponent text = name.m_6881_();
        // With distance 42 this appends " • 42m" in aqua after the name; otherwise the name is
        // returned alone.
        if (showDistance) {
            text.m_7220_(Component.m_237113_(CATEGORY_SEPARATOR + distance + "m").m_130940_(ChatFormatting.AQUA));
        }
        return text;
    }
}
