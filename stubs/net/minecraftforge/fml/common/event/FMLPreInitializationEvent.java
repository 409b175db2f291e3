// Stand-in for Forge 1.12's FMLPreInitializationEvent: the first loading step.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
