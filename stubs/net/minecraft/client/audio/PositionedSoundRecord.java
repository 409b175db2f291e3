// Stand-in for Minecraft 1.12's PositionedSoundRecord: a sound played once at a block.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

public class PositionedSoundRecord extends PositionedSound {

    public PositionedSoundRecord(SoundEvent event, SoundCategory category, float volume, float pitch, BlockPos pos) {
        // The category is discarded there; Minecraft's keeps it.
        super(event, category);
        field_147662_b = volume;
        field_147663_c = pitch;
        field_147660_d = pos.func_177958_n() + 0.5F;
        field_147661_e = pos.func_177956_o() + 0.5F;
        field_147658_f = pos.func_177952_p() + 0.5F;
    }
}
