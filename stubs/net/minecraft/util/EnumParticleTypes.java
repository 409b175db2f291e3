// Stand-in for Minecraft 1.12's EnumParticleTypes.
package net.minecraft.util;

public enum EnumParticleTypes {
    BLOCK_DUST
}
