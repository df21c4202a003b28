package com.quamezo.util;

import net.minecraft.ChatFormatting;

/**
 * The rarity categories of a spawn. Declaration order is the order of the chat tags.
 */
public enum RareType {
    SHINY("Shiny", ChatFormatting.YELLOW),
    LEGENDARY("Legendary", ChatFormatting.LIGHT_PURPLE),
    MYTHICAL("Mythical", ChatFormatting.DARK_PURPLE),
    ULTRA_BEAST("Ultra Beast", ChatFormatting.AQUA),
    BOSS("Boss", ChatFormatting.RED);

    private final String label;
    private final ChatFormatting color;

    RareType(String label, ChatFormatting color) {
        this.label = label;
        this.color = color;
    }

    public String label() {
        return label;
    }

    public ChatFormatting color() {
        return color;
    }
}
