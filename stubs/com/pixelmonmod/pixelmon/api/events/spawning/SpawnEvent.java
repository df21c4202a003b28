// Stand-in for Pixelmon (the host mod): posted when its spawner is about to spawn an entity.
package com.pixelmonmod.pixelmon.api.events.spawning;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class SpawnEvent extends Event {
    public final SpawnAction action;

    public SpawnEvent(Entity entity) {
        this.action = new SpawnAction(entity);
    }

    public static class SpawnAction {
        private final Entity entity;

        SpawnAction(Entity entity) {
            this.entity = entity;
        }

        public Entity getOrCreateEntity() {
            return entity;
        }
    }
}
