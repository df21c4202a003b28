// Stand-in for Minecraft (the host): a server's level, with the entities added to it.
package net.minecraft.server.level;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final Map<UUID, Entity> entities = new ConcurrentHashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(server, false);
    }

    public void addFreshEntity(Entity entity) {
        entities.put(entity.m_20148_(), entity);
    }

    public Entity m_8791_(UUID uuid) {
        return entities.get(uuid);
    }
}
