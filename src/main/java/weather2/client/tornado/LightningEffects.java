package weather2.client.tornado;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.config.ConfigTornado;

/**
 * Lightning on the client: a bolt within reach flashes the screen, stronger the closer it is,
 * and its thunder follows after the time sound takes to travel to the player.
 */
@SideOnly(Side.CLIENT)
public class LightningEffects {

    /** bolts farther than this (blocks) are neither seen nor heard */
    public static final double REACH = 256.0;
    /** speed of sound, 343 m/s, in blocks per tick */
    public static final double SOUND_BLOCKS_PER_TICK = 343.0 / 20.0;

    /** strength (alpha) of the flash now, 0 = none */
    public static float flash = 0f;
    private static final Set<Entity> seen = new HashSet<>();
    /** thunder waiting for its sound to arrive: {world time due, volume, x, y, z} */
    private static final List<double[]> thunder = new ArrayList<>();

    public static void tickClient(World world) {
        // the flash fades to a quarter less each tick
        flash = flash * 0.75f < 0.01f ? 0f : flash * 0.75f;
        EntityPlayerSP p = Minecraft.func_71410_x().field_71439_g;
        seen.retainAll(world.field_73007_j);
        for (Entity bolt : world.field_73007_j) {
            if (!(bolt instanceof EntityLightningBolt) || !seen.add(bolt)) continue;
            double dx = bolt.field_70165_t - p.field_70165_t;
            double dy = bolt.field_70163_u - p.field_70163_u;
            double dz = bolt.field_70161_v - p.field_70161_v;
            double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (d > REACH) continue;
            double near = 1.0 - d / REACH;
            flash = Math.max(flash, (float) (0.8 * near));
            thunder.add(new double[]{world.func_82737_E() + Math.floor(d / SOUND_BLOCKS_PER_TICK),
                    near * ConfigTornado.Storm_Lightning_SoundVolume,
                    bolt.field_70165_t, bolt.field_70163_u, bolt.field_70161_v});
        }
        for (Iterator<double[]> it = thunder.iterator(); it.hasNext(); ) {
            double[] t = it.next();
            if (t[0] > world.func_82737_E()) continue;
            it.remove();
            Minecraft.func_71410_x().func_147118_V().func_147682_a(new PositionedSoundRecord(
                    new SoundEvent(new ResourceLocation("entity.lightning.thunder")), SoundCategory.WEATHER,
                    (float) t[1], 1.0F, new BlockPos(t[2], t[3], t[4])));
        }
    }

    /** a white layer over the whole screen with the flash's strength as its alpha */
    public static void renderOverlay() {
        if (flash <= 0f) return;
        Minecraft mc = Minecraft.func_71410_x();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder vb = tessellator.func_178180_c();
        vb.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        vb.func_181662_b(0, mc.field_71440_d, 0).func_181666_a(1f, 1f, 1f, flash).func_181675_d();
        vb.func_181662_b(mc.field_71443_c, mc.field_71440_d, 0).func_181666_a(1f, 1f, 1f, flash).func_181675_d();
        vb.func_181662_b(mc.field_71443_c, 0, 0).func_181666_a(1f, 1f, 1f, flash).func_181675_d();
        vb.func_181662_b(0, 0, 0).func_181666_a(1f, 1f, 1f, flash).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
    }
}
