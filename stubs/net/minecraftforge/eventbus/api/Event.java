// Stand-in for Forge (the host's mod loader): the base of every event.
package net.minecraftforge.eventbus.api;

public class Event {
}
