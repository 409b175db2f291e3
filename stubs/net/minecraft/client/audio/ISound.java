// Stand-in for Minecraft 1.12's ISound.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound {

    ResourceLocation func_147650_b();

    float func_147653_e();

    float func_147655_f();
}
