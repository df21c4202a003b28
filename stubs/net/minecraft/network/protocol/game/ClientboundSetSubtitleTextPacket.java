// Stand-in for Minecraft (the host): the subtitle text packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetSubtitleTextPacket(Component text) {
}
