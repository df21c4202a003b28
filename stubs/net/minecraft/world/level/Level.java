// Stand-in for Minecraft (the host): a level (dimension) of a server.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public class Level {
    public final boolean f_46443_;
    private final MinecraftServer server;

    public Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.f_46443_ = clientSide;
    }

    public MinecraftServer m_7654_() {
        return server;
    }
}
