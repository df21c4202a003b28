// Stand-in for Minecraft (the host): the title text packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetTitleTextPacket(Component text) {
}
