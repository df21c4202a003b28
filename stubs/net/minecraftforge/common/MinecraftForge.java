// Stand-in for Forge (the host's mod loader): the bus of game and server events.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = IEventBus.create();

    private MinecraftForge() {
    }
}
