package weather2.client.radar;

import CoroUtil.util.Vec3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.ClientTickHandler;
import weather2.CommonProxy;
import weather2.config.ConfigMisc;
import weather2.config.ConfigTornado;
import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.TornadoWind;
import weather2.weathersystem.storm.WeatherObject;
import weather2.weathersystem.storm.WeatherObjectSandstorm;

/**
 * A snapshot of the storm cells visible to the radar at one position. The
 * snapshot is cached per block position and retaken once per sweep period,
 * so the blips stay frozen while the sweep rotates over them.
 */
@SideOnly(Side.CLIENT)
public class RadarScan {

    /**
     * Shared by every radar on the client and keyed by block position. It is cleared wholesale in
     * get(), so no scan outlives the pruning.
     */
    private static final Map<Long, RadarScan> scans = new HashMap<>();
    /**
     * Bumped on every take(), so each snapshot gets a new scanId even when two scans share a
     * timestamp.
     */
    private static long scanCounter;

    /**
     * This can lag the wall clock, because get() advances it by whole periods to keep the sweep
     * phase steady.
     */
    public long scanTimeMs;
    public long scanId;
    public List<WeatherObject> objects = new ArrayList<>();
    /** {x, z} of each object, same index, for cheap distance checks */
    public List<double[]> positions = new ArrayList<>();

    /**
     * Any exception during the block lookup counts as a basic radar.
     */
    public static boolean isAdvanced(World world, BlockPos masterPos) {
        try {
            return CommonProxy.blockAdvancedRadar != null
                    && world.func_180495_p(masterPos).func_177230_c() == CommonProxy.blockAdvancedRadar;
        } catch (Exception e) {
            return false;
        }
    }

    /** sweep rotation period in ms; 50 ms when the scan animation is off,
     * at least 300 ms otherwise */
    public static long period(boolean advanced) {
        if (!ConfigTornado.Radar_ScanAnimation) {
            return 50L;
        }
        // Radar_ScanSeconds 2.5 gives 2500 ms, and 0.1 is raised to 300 ms.
        return Math.max(300L, (long) ((advanced ? ConfigTornado.Radar_AdvancedScanSeconds
                : ConfigTornado.Radar_ScanSeconds) * 1000D));
    }

    /**
     * Returns the cached scan for {@code pos}, retaking it at most once per
     * period. Drops all other cached scans once more than 64 are held.
     */
    public static RadarScan get(BlockPos pos, boolean advanced) {
        long key = pos.func_177986_g();
        long now = System.currentTimeMillis();
        long period = period(advanced);
        RadarScan s = scans.get(key);
        if (s == null) {
            s = new RadarScan();
            scans.put(key, s);
            s.take(pos, now); // first contact sweeps immediately
        } else if (now - s.scanTimeMs >= period || now < s.scanTimeMs) {
            // advance the scan time by one period instead of jumping to now
            long t = s.scanTimeMs + period;
            // With period 2000, scanTimeMs 10000 and now 12500, t is 12000 and the phase holds.
            // With now 15000, t is 12000, which is 3000 behind, so t becomes now.
            if (now - t >= period || now < s.scanTimeMs) {
                t = now; // long away: restart the revolution from now
            }
            s.take(pos, t);
        }
        // Other radars lose their entries here and take a fresh scan on their next get(), which
        // resets their sweep phase.
        if (scans.size() > 64) { // cheap pruning of unloaded radars
            scans.clear();
            scans.put(key, s);
        }
        return s;
    }

    /**
     * The lists are replaced, not cleared, so lists taken from an earlier scan keep their
     * contents.
     */
    private void take(BlockPos pos, long time) {
        this.scanTimeMs = time;
        this.scanId = ++scanCounter;
        objects = new ArrayList<>();
        positions = new ArrayList<>();
        // Without a weather manager the scan is empty, but the time and id still advance.
        if (ClientTickHandler.weatherManager == null) {
            return;
        }
        List<WeatherObject> found;
        if (ConfigMisc.radarCloudDebug) {
            // debug mode: the whole picture, every sky cell
            found = ClientTickHandler.weatherManager.getStormObjects();
        } else {
            // storms within 1024 blocks of the radar
            found = new ArrayList<>(ClientTickHandler.weatherManager.getStormsAround(
                    new Vec3(pos.func_177958_n(), StormObject.layers.get(0), pos.func_177952_p()), 1024.0));
            // plus dry, bottom-layer cloud cells within the same radius
            List<WeatherObject> all = ClientTickHandler.weatherManager.getStormObjects();
            for (int i = 0; i < all.size(); i++) {
                WeatherObject wo = all.get(i);
                if (wo instanceof StormObject && !wo.isDead) {
                    StormObject st = (StormObject) wo;
                    if (st.layer == 0 && !st.isPrecipitating()
                            && st.levelCurIntensityStage <= StormObject.STATE_NORMAL
                            && !st.isCloudlessStorm()) {
                        double cdx = st.pos.xCoord - pos.func_177958_n();
                        double cdz = st.pos.zCoord - pos.func_177952_p();
                        // Compares squared distances to avoid a square root. The edge of the
                        // radius is excluded.
                        if (cdx * cdx + cdz * cdz < 1024.0D * 1024.0D) {
                            found.add(st); // within search radius
                        }
                    }
                }
            }
        }
        for (int i = 0; i < found.size(); i++) {
            WeatherObject w = found.get(i);
            // Nulls and dead cells are skipped for both lists together, so objects and positions
            // stay index-aligned.
            if (w == null || w.isDead) continue;
            objects.add(w);
            positions.add(new double[]{w.pos.xCoord, w.pos.zCoord});
        }
    }

    /** how long the blips stay fully visible after a scan, in ms; at least
     * 100 ms, and leaving the fade plus 50 ms before the next scan */
    public static long showTime(boolean advanced) {
        double showMs = (advanced ? ConfigTornado.Radar_AdvancedShowSeconds : ConfigTornado.Radar_ShowSeconds) * 1000D;
        // Period 2000, fade 300 and ShowSeconds 1.0 give min(1650, 1000) = 1000. At the 300 ms
        // minimum period the cap is -50, so 100 applies and show plus fade outlasts the period.
        return Math.max(100L, Math.min(period(advanced) - fadeTime(advanced) - 50L, (long) showMs));
    }

    /** fade-out duration of the blips in ms */
    public static long fadeTime(boolean advanced) {
        return advanced ? 200L : 300L;
    }

    /** alpha for the blips at this moment of the scan cycle */
    public float alpha(boolean advanced) {
        if (!ConfigTornado.Radar_ScanAnimation) {
            return 1.0F;
        }
        long age = System.currentTimeMillis() - scanTimeMs;
        long showTime = showTime(advanced);
        long fadeTime = fadeTime(advanced);
        if (age < showTime) {
            return 1.0F;
        }
        if (age < showTime + fadeTime) {
            // Show 1000, fade 300 and age 1150 give 1 - 150/300 = 0.5.
            return 1.0F - (float) (age - showTime) / fadeTime;
        }
        return 0.0F;
    }

    /** current sweep beam angle in radians (north = up, clockwise) */
    public double sweepAngle(boolean advanced) {
        // At age 0 this is -PI/2, and it reaches 0 after a quarter period. It is not wrapped, so
        // it keeps growing while no new scan is taken.
        return (double) (System.currentTimeMillis() - scanTimeMs) / period(advanced) * Math.PI * 2 - Math.PI / 2;
    }

    /** a filled pie-slice behind the beam, fading out towards the edge */
    public static void drawSweep(double cx, double cy, double cz, double angle, float size, boolean advanced) {
        if (!ConfigTornado.Radar_ScanAnimation) {
            return;
        }
        // size is the diameter of the disc.
        double r = size / 2.0D;
        int segs = 14;
        // Each of the 14 segments covers trail/14, which is about 2.86 degrees for the basic 40
        // degree trail.
        double trail = Math.toRadians(advanced ? 50.0D : 40.0D);
        float cr = advanced ? 0.35F : 0.2F;
        float cg = 1.0F;
        float cb = advanced ? 0.95F : 0.35F;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float) cx + 0.5F, (float) cy + 1.112F, (float) cz + 0.5F);
        GlStateManager.func_179140_f();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179129_p();
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder vb = tessellator.func_178180_c();
        vb.func_181668_a(4, DefaultVertexFormats.field_181706_f);
        for (int i = 0; i < segs; i++) {
            // The trail is subtracted, so the slice lies at angles behind the beam.
            double a1 = angle - trail * i / segs;
            double a2 = angle - trail * (i + 1) / segs;
            // Alpha runs from 0.45 at the beam to 0 at the far end of the trail. The centre vertex
            // takes the leading edge's alpha.
            float al1 = 0.45F * (1.0F - (float) i / segs);
            float al2 = 0.45F * (1.0F - (float) (i + 1) / segs);
            // Each segment emits three vertices: the centre and two rim points.
            vb.func_181662_b(0, 0, 0).func_181666_a(cr, cg, cb, al1).func_181675_d();
            vb.func_181662_b(Math.cos(a1) * r, 0, Math.sin(a1) * r).func_181666_a(cr, cg, cb, al1).func_181675_d();
            vb.func_181662_b(Math.cos(a2) * r, 0, Math.sin(a2) * r).func_181666_a(cr, cg, cb, al2).func_181675_d();
        }
        tessellator.func_78381_a();
        GlStateManager.func_179089_o();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179098_w();
        GlStateManager.func_179145_e();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179121_F();
    }

    /** short classification of a storm cell for the display */
    public static String label(WeatherObject w) {
        if (w instanceof WeatherObjectSandstorm) {
            return "Sandstorm";
        }
        if (!(w instanceof StormObject)) {
            // Anything other than a storm or sandstorm has no label, so callers must handle null.
            return null;
        }
        StormObject s = (StormObject) w;
        int state = s.levelCurIntensityStage;
        // Water storms are labelled as cyclone categories. Every other type, not only land, gets
        // an EF label. Both are clamped to 0..5.
        if (state >= StormObject.STATE_FORMING) {
            if (s.stormType == StormObject.TYPE_WATER) {
                return "C" + Math.max(0, Math.min(5, state - StormObject.STATE_FORMING));
            }
            return "EF" + Math.max(0, Math.min(5, state - StormObject.STATE_FORMING))
                    + " " + TornadoWind.tornadoTypeName(s);
        }
        // Hail is shown only when supercell variants are enabled.
        boolean hail = ConfigTornado.Storm_Supercell_Variants && TornadoWind.isHailing(s);
        // The checks run from the highest stage down, so their order decides the label.
        if (state >= StormObject.STATE_HIGHWIND) {
            return hail ? "Supercell + Hail" : "Supercell";
        }
        if (state >= StormObject.STATE_THUNDER) {
            return hail ? "Thunderstorm + Hail" : "Thunderstorm";
        }
        if (s.isPrecipitating()) {
            return "Rain";
        }
        return "Cloud";
    }
}
