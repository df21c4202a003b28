// Stand-in for Minecraft (the host): an entity in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final UUID uuid;
    /**
     * Position fields are final in this stub, so an entity never moves, unlike Minecraft, where
     * these coordinates change as the entity moves.
     */
    private final double x;
    private final double y;
    private final double z;
    private boolean removed;

    public Entity(Level level, UUID uuid, double x, double y, double z) {
        this.level = level;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void discard() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20275_(double otherX, double otherY, double otherZ) {
        double dx = x - otherX;
        double dy = y - otherY;
        double dz = z - otherZ;
        return dx * dx + dy * dy + dz * dz;
    }
}
