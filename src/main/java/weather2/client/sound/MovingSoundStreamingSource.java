/*
 * Moves a streamed sound with a storm: each update copies the storm's position into the sound and
 * rescales the volume by the player's horizontal distance, and once the storm is dead the sound is
 * flagged and left unchanged.
 */
package weather2.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.weathersystem.storm.StormObject;

/**
 * A streamed sound that follows a storm. Its volume falls linearly with the player's horizontal
 * distance, to 0 at maxDist; it ends once the storm is dead.
 */
@SideOnly(Side.CLIENT)
public class MovingSoundStreamingSource extends MovingSound {

    private final StormObject storm;
    private final float baseVolume;
    private final float maxDist;

    public MovingSoundStreamingSource(StormObject storm, SoundEvent event, SoundCategory category,
            float volume, float pitch, float maxDist) {
        super(event, category);
        this.storm = storm;
        this.baseVolume = volume;
        this.maxDist = maxDist;
        field_147662_b = volume;
        field_147663_c = pitch;
        // Runs one update at construction, so the first play already has the storm's position and
        // a distance-scaled volume.
        func_73660_a();
    }

    @Override
    public void func_73660_a() {
        if (storm.isDead) {
            field_147668_j = true;
            return;
        }
        field_147660_d = (float) storm.pos.xCoord;
        field_147661_e = (float) storm.pos.yCoord;
        field_147658_f = (float) storm.pos.zCoord;
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        // With no player, or a maxDist of 0 or less, the volume is left as it was, which starts as
        // the full base volume.
        if (player != null && maxDist > 0) {
            double dx = storm.pos.xCoord - player.field_70165_t;
            double dz = storm.pos.zCoord - player.field_70161_v;
            // Vertical distance is ignored. With base volume 1.0 and maxDist 200, a storm 50
            // blocks away gives 1 - 50/200 = 0.75; at 250 blocks the value would be negative and
            // is clamped to 0.
            field_147662_b = baseVolume * (float) Math.max(0, 1 - Math.sqrt(dx * dx + dz * dz) / maxDist);
        }
    }
}
