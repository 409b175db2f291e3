// Stand-in for Minecraft 1.12's SoundCategory.
package net.minecraft.util;

public enum SoundCategory {
    WEATHER
}
