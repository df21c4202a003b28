// Stand-in for Minecraft (the host): chat colours and styles.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GRAY, WHITE, AQUA, YELLOW, LIGHT_PURPLE, DARK_PURPLE, RED, BOLD
}
