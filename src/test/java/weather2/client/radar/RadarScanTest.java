/*
 * Exercises RadarScan through its static methods. These cover which weather objects a scan takes
 * around a radar position, how scans are cached per position and retimed once per period, the
 * timing that drives blip alpha and the sweep fan, and the label chosen for each kind of object.
 * Each test begins with a new WeatherManagerClient, so storms added by one test never reach
 * another. The @After method puts back the static config values the tests change, because the
 * expected numbers elsewhere assume them.
 */
package weather2.client.radar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static weather2.GameFixture.add;
import static weather2.GameFixture.storm;
import static weather2.weathersystem.storm.StormObject.STATE_FORMING;
import static weather2.weathersystem.storm.StormObject.STATE_HAIL;
import static weather2.weathersystem.storm.StormObject.STATE_NORMAL;
import static weather2.weathersystem.storm.StormObject.STATE_THUNDER;
import static weather2.weathersystem.storm.StormObject.TYPE_LAND;
import static weather2.weathersystem.storm.StormObject.TYPE_WATER;

import CoroUtil.util.Vec3;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weather2.ClientTickHandler;
import weather2.CommonProxy;
import weather2.GameFixture;
import weather2.config.ConfigMisc;
import weather2.config.ConfigTornado;
import weather2.weathersystem.WeatherManagerClient;
import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.WeatherObject;
import weather2.weathersystem.storm.WeatherObjectSandstorm;

public class RadarScanTest {

    @Before
    public void weather() {
        ClientTickHandler.weatherManager = new WeatherManagerClient();
    }

    @After
    public void defaults() {
        // The 2.5 seconds here is what the expected period(false) of 2500 in timingAndSweep rests
        // on.
        ConfigTornado.Radar_ScanAnimation = true;
        ConfigTornado.Radar_ScanSeconds = 2.5;
        ConfigTornado.Storm_Supercell_Variants = true;
        ConfigMisc.radarCloudDebug = false;
    }

    /** job 10: the storms within 1024 blocks and the calm dry cells of the bottom layer; debug shows every live cell */
    @Test
    public void scanHoldsStormsInRangeAndCalmDryCells() {
        // storm takes an id, a type and a stage, then x and z; this rain cell sits 100 blocks
        // along x from the radar at the origin.
        StormObject rain = add(storm(0, TYPE_LAND, STATE_NORMAL, 100, 0, 50));
        rain.attrib_precipitation = true;
        WeatherObjectSandstorm sand = new WeatherObjectSandstorm();
        sand.pos = new Vec3(0, 64, 500);
        ClientTickHandler.weatherManager.getStormObjects().add(sand);
        // This calm cell has no precipitation and stays in layer 0, which lets it in. The same
        // kind of cell in layer 1, a cloudless one, a dead one, the one exactly 1024 along x and
        // the thunder cell at 1025 are all left out.
        StormObject dry = add(storm(0, TYPE_LAND, STATE_NORMAL, 200, 0, 50));
        add(storm(0, TYPE_LAND, STATE_NORMAL, 300, 0, 50)).layer = 1;
        add(storm(0, TYPE_LAND, STATE_NORMAL, 400, 0, 50)).cloudlessStorm = true;
        add(storm(0, TYPE_LAND, STATE_NORMAL, 1024, 0, 50));
        add(storm(0, TYPE_LAND, STATE_THUNDER, 1025, 0, 50));
        add(storm(0, TYPE_LAND, STATE_THUNDER, 50, 0, 50)).isDead = true;
        RadarScan scan = RadarScan.get(new BlockPos(0, 64, 0), false);
        assertEquals(Arrays.asList(rain, sand, dry), scan.objects);
        // positions runs parallel to objects, so index 2 holds the dry cell's x and z.
        assertArrayEquals(new double[]{200, 0}, scan.positions.get(2), 0);
        ConfigMisc.radarCloudDebug = true;
        // A different position forces a fresh scan instead of the cached one; with debug on, 7 of
        // the 8 objects appear and only the dead cell is dropped.
        assertEquals(7, RadarScan.get(new BlockPos(0, 64, 1), false).objects.size());
    }

    @Test
    public void scanRetakenOncePerPeriodKeepingPhaseAndPrunedPast64() {
        BlockPos pos = new BlockPos(5, 64, 5);
        RadarScan scan = RadarScan.get(pos, false);
        long id = scan.scanId;
        assertSame(scan, RadarScan.get(pos, false));
        assertEquals(id, scan.scanId); // within the period
        long now = System.currentTimeMillis();
        // Setting the scan 2600 ms back (one 2500 ms period plus 100) makes the next get step it
        // forward by exactly one period, to now - 100. It also takes a new scanId, so the sweep
        // keeps its phase.
        scan.scanTimeMs = now - 2600;
        RadarScan.get(pos, false);
        assertEquals(now - 100, scan.scanTimeMs); // one period on: the phase holds
        assertTrue(scan.scanId > id);
        // 6000 ms is more than two periods behind, and here the scan restarts at the current time
        // instead of stepping forward.
        scan.scanTimeMs = now - 6000; // long away: restarts from now
        RadarScan.get(pos, false);
        assertTrue(scan.scanTimeMs >= now);
        scan.scanTimeMs = now + 60000; // the clock went back
        RadarScan.get(pos, false);
        assertTrue(scan.scanTimeMs <= System.currentTimeMillis());

        // Each pass asks for the original position and then adds one new position; the loop ends
        // once the original scan has been pruned away, which must happen within 64 new entries.
        int x = 10000;
        while (RadarScan.get(pos, false) == scan) {
            RadarScan.get(new BlockPos(x++, 64, 0), false); // fills the cache until it is pruned
        }
        assertTrue(x - 10000 <= 64);
        // After that prune only the entry that triggered it and this new scan remain. 62 more make
        // 64 and kept survives; the next new position prunes again and drops it.
        RadarScan kept = RadarScan.get(pos, false); // two scans cached
        for (int i = 0; i < 62; i++) {
            RadarScan.get(new BlockPos(20000 + i, 64, 0), false);
        }
        assertSame(kept, RadarScan.get(pos, false)); // 64 are kept
        RadarScan.get(new BlockPos(30000, 64, 0), false);
        assertNotSame(kept, RadarScan.get(pos, false));
    }

    /** job 11: period, show and fade times, the blips' alpha, the sweep, and which radar is advanced */
    @Test
    public void timingAndSweep() throws Exception {
        assertEquals(2500, RadarScan.period(false));
        assertEquals(1500, RadarScan.period(true));
        assertEquals(1000, RadarScan.showTime(false));
        assertEquals(800, RadarScan.showTime(true));
        assertEquals(300, RadarScan.fadeTime(false));
        RadarScan scan = RadarScan.get(new BlockPos(7, 64, 7), false);
        // 1150 ms in lies 150 ms into the 300 ms fade that follows the 1000 ms show time, so alpha
        // is 0.5; at 1400 ms the 1300 ms of show and fade are over, so alpha is 0.
        scan.scanTimeMs = System.currentTimeMillis() - 1150;
        assertEquals(0.5, scan.alpha(false), 0.02);
        scan.scanTimeMs = System.currentTimeMillis() - 1400;
        assertEquals(0, scan.alpha(false), 0);
        // 625 ms is a quarter of the 2500 ms period, and the sweep angle there is 0 within 0.02.
        scan.scanTimeMs = System.currentTimeMillis() - 625; // a quarter turn
        assertEquals(0, scan.sweepAngle(false), 0.02);

        RadarScan.drawSweep(10, 64, 10, 0, 4F, false);
        // lastDrawn holds one seven-value array per vertex; the fan's first vertex is at the
        // origin and its last has 0 as its seventh value.
        List<double[]> fan = Tessellator.func_178181_a().lastDrawn;
        assertEquals(42, fan.size()); // 14 triangles
        assertArrayEquals(new double[]{0, 0, 0, 0.2F, 1, 0.35F, 0.45F}, fan.get(0), 1e-9);
        assertEquals(2, fan.get(1)[0], 1e-9);
        assertEquals(0, fan.get(41)[6], 1e-9);
        // Drawing must leave depth writes and culling on, blending off and the matrix stack back
        // at depth 0, so later rendering starts from the same state.
        assertTrue(GlStateManager.depthMask && GlStateManager.cull && !GlStateManager.blend);
        assertEquals(0, GlStateManager.matrixDepth);

        // At 0.1 s the period is 300 ms, while showTime follows the setting down to 100.
        ConfigTornado.Radar_ScanSeconds = 0.1;
        assertEquals(300, RadarScan.period(false));
        assertEquals(100, RadarScan.showTime(false));
        // With the animation off the period drops to 50, alpha is 1, and drawSweep draws nothing,
        // so the draw counter stays put.
        ConfigTornado.Radar_ScanAnimation = false;
        assertEquals(50, RadarScan.period(false));
        assertEquals(1, scan.alpha(false), 0);
        int draws = Tessellator.func_178181_a().draws;
        RadarScan.drawSweep(10, 64, 10, 0, 4F, false);
        assertEquals(draws, Tessellator.func_178181_a().draws);

        // The fixture is started here because isAdvanced reads a block from a world; only the
        // advanced radar block counts, and a null world gives false.
        GameFixture.start();
        World world = GameFixture.world;
        world.func_175656_a(new BlockPos(1, 64, 1), CommonProxy.blockAdvancedRadar.func_176223_P());
        world.func_175656_a(new BlockPos(2, 64, 1), CommonProxy.blockWeatherForecast.func_176223_P());
        assertTrue(RadarScan.isAdvanced(world, new BlockPos(1, 64, 1)));
        assertFalse(RadarScan.isAdvanced(world, new BlockPos(2, 64, 1)));
        assertFalse(RadarScan.isAdvanced(null, new BlockPos(1, 64, 1)));
    }

    /** job 12 */
    @Test
    public void labels() {
        assertEquals("Sandstorm", RadarScan.label(new WeatherObjectSandstorm()));
        assertNull(RadarScan.label(new WeatherObject()));
        // A water storm seven stages past forming reads C5.
        assertEquals("C5", RadarScan.label(storm(0, TYPE_WATER, STATE_FORMING + 7, 0, 0, 50)));
        // The tornado stage plus the selected type 3 give the EF label. Once the stage is hail,
        // the precipitating storm with hail mode 2 reads as a supercell with hail, and with
        // variants off the hail suffix is dropped.
        StormObject s = storm(0, TYPE_LAND, STATE_FORMING + 3, 0, 0, 50);
        s.addonTornadoType = 3;
        assertEquals("EF3 Wedge", RadarScan.label(s));
        s.levelCurIntensityStage = STATE_HAIL;
        s.attrib_precipitation = true;
        s.addonHailMode = 2;
        assertEquals("Supercell + Hail", RadarScan.label(s));
        ConfigTornado.Storm_Supercell_Variants = false;
        assertEquals("Supercell", RadarScan.label(s));
        ConfigTornado.Storm_Supercell_Variants = true;
        // At thunder stage the hail suffix stays until addonHailOver is set; the normal stage
        // reads Rain with precipitation and Cloud without it.
        s.levelCurIntensityStage = STATE_THUNDER;
        assertEquals("Thunderstorm + Hail", RadarScan.label(s));
        s.addonHailOver = true;
        assertEquals("Thunderstorm", RadarScan.label(s));
        s.levelCurIntensityStage = STATE_NORMAL;
        assertEquals("Rain", RadarScan.label(s));
        s.attrib_precipitation = false;
        assertEquals("Cloud", RadarScan.label(s));
    }
}
