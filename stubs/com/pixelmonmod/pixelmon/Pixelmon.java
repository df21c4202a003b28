// Stand-in for Pixelmon (the host mod): the bus its events are posted on.
package com.pixelmonmod.pixelmon;

import net.minecraftforge.eventbus.api.IEventBus;

public final class Pixelmon {
    public static final IEventBus EVENT_BUS = IEventBus.create();

    private Pixelmon() {
    }
}
