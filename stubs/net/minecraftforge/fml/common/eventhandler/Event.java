// Stand-in for Forge 1.12's Event: what the event bus carries.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
