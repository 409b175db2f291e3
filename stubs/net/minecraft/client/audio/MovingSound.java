// Stand-in for Minecraft 1.12's MovingSound: a positioned sound that ticks until it is done.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class MovingSound extends PositionedSound implements ITickableSound {

    protected boolean field_147668_j; // done playing

    protected MovingSound(SoundEvent event, SoundCategory category) {
        super(event, category);
    }

    @Override
    public boolean func_147667_k() {
        return field_147668_j;
    }
}
