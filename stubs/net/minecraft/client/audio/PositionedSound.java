// Stand-in for Minecraft 1.12's PositionedSound: a sound at a position, with volume and pitch.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound {

    protected final ResourceLocation field_147664_a;
    protected float field_147662_b = 1.0F; // volume
    protected float field_147663_c = 1.0F; // pitch
    protected float field_147660_d, field_147661_e, field_147658_f; // x, y, z

    protected PositionedSound(SoundEvent event, SoundCategory category) {
        field_147664_a = event.func_187503_a();
    }

    @Override
    public ResourceLocation func_147650_b() {
        return field_147664_a;
    }

    @Override
    public float func_147653_e() {
        return field_147662_b;
    }

    @Override
    public float func_147655_f() {
        return field_147663_c;
    }
}
