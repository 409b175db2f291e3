/*
 * Checks the static formulas in TornadoWind and the ranges TornadoClientEffects builds on them.
 * These cover tornado EF stage, peak wind and core; variant choices, where a selected add-on mode
 * overrules rolls made from the config chances and the storm id; supercell and tropical cyclone
 * wind fields and their damage reach; per-block wind thresholds from material, hardness and a
 * config override list; whether a spot is exposed; and the wind strength labels. Storms are built
 * directly with GameFixture.storm, and @After restores every config value the tests change.
 */
package weather2.weathersystem.storm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weather2.GameFixture.storm;
import static weather2.weathersystem.storm.StormObject.STATE_FORMING;
import static weather2.weathersystem.storm.StormObject.STATE_HAIL;
import static weather2.weathersystem.storm.StormObject.STATE_HIGHWIND;
import static weather2.weathersystem.storm.StormObject.STATE_THUNDER;
import static weather2.weathersystem.storm.StormObject.TYPE_LAND;
import static weather2.weathersystem.storm.StormObject.TYPE_WATER;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.After;
import org.junit.Test;

import weather2.client.tornado.TornadoClientEffects;
import weather2.client.tornado.TornadoVisualsExtra;
import weather2.config.ConfigTornado;

public class TornadoWindTest {

    @After
    public void defaults() {
        // Other tests read these values, so a chance left at 0 or 100 would change their rolls.
        ConfigTornado.Storm_Tornado_RopeChance = 20;
        ConfigTornado.Storm_Tornado_WedgeChance = 15;
        ConfigTornado.Storm_DenseFogChance = 15;
        ConfigTornado.Storm_FogChance = 25;
        ConfigTornado.Storm_Supercell_LargeChance = 30;
        ConfigTornado.Storm_Supercell_HailChance = 40;
        ConfigTornado.Storm_LargeHailChance = 25;
        ConfigTornado.Storm_Supercell_Variants = true;
        ConfigTornado.Storm_Wind_ShelterFromAbove = true;
        ConfigTornado.Storm_Tornado_BlockWindThresholds = "";
    }

    /** job 13: EF stage, wind and core of a cone tornado, and the sound ranges built on them */
    @Test
    public void tornadoWind() {
        StormObject t = storm(0, TYPE_LAND, STATE_FORMING + 2, 0, 0, 50);
        t.addonTornadoType = 2; // cone: shape factor 1, base 10 + 8 * 2 = 26
        assertEquals(2, TornadoWind.getEFStage(t));
        // 123 mph is the EF2 peak, and the core is half of the 26-block base, 13.
        assertEquals(123, TornadoWind.getMaxWindMph(t), 1e-9);
        assertEquals(13, TornadoWind.getCoreRadius(t), 1e-9);
        // Inside the core at 10 blocks the full 123 applies; at the base's 26 blocks it is half,
        // 61.5.
        assertEquals(123, TornadoWind.getWindMphAt(t, 10, 0), 1e-9);
        assertEquals(61.5, TornadoWind.getWindMphAt(t, 0, 26), 1e-9);
        // The close range is the core times 2.4 plus 40, 71.2, the figure the client sound test
        // relies on.
        assertEquals(13 * 2.4 + 40, TornadoClientEffects.destructionRange(t), 1e-9);
        t.tornadoVisualsExtra = new TornadoVisualsExtra();
        // Once tornadoVisualsExtra exists, tornadoRadius takes its lastBaseR of 20, and farRange
        // becomes 190.
        t.tornadoVisualsExtra.lastBaseR = 20;
        assertEquals(20, TornadoClientEffects.tornadoRadius(t), 1e-9);
        assertEquals(190, TornadoClientEffects.farRange(t), 1e-9);

        // Nine stages past forming still gives EF5, the hail stage has no tornado (-1), and a
        // water storm gets 0 mph.
        assertEquals(5, TornadoWind.getEFStage(storm(0, TYPE_LAND, STATE_FORMING + 9, 0, 0, 50)));
        assertEquals(-1, TornadoWind.getEFStage(storm(0, TYPE_LAND, STATE_HAIL, 0, 0, 50)));
        assertEquals(0, TornadoWind.getMaxWindMph(storm(0, TYPE_WATER, STATE_FORMING + 2, 0, 0, 50)), 0);
    }

    /** job 14: the selected variants overrule the rolls; the rolls split 0..99 in order */
    @Test
    public void stormVariants() {
        StormObject s = storm(5, TYPE_LAND, STATE_HAIL, 0, 0, 50);
        // A selected type 3 overrules the rolls, giving Wedge and a shape factor of 1.9.
        s.addonTornadoType = 3;
        assertEquals("Wedge", TornadoWind.tornadoTypeName(s));
        assertEquals(1.9, TornadoWind.tornadoShapeFactor(s), 0);
        // With chances of 0 or 100 the roll's outcome is fixed whatever the id: rope 100 gives
        // 0.4, wedge 100 gives type 3, and both at 0 give Cone.
        s.addonTornadoType = 4; // out of range: rolled
        ConfigTornado.Storm_Tornado_RopeChance = 100;
        assertEquals(0.4, TornadoWind.tornadoShapeFactor(s), 0);
        ConfigTornado.Storm_Tornado_RopeChance = 0;
        ConfigTornado.Storm_Tornado_WedgeChance = 100;
        assertEquals(3, TornadoWind.tornadoType(s));
        ConfigTornado.Storm_Tornado_WedgeChance = 0;
        assertEquals("Cone", TornadoWind.tornadoTypeName(s));
        // A water storm gets shape factor 1.
        assertEquals(1, TornadoWind.tornadoShapeFactor(storm(5, TYPE_WATER, STATE_FORMING, 0, 0, 50)), 0);

        // Dense fog 100 gives 2 and plain fog 100 gives 1, each with the other chance at 0; with
        // both at 0 there is no fog.
        ConfigTornado.Storm_DenseFogChance = 100;
        assertEquals(2, TornadoWind.stormFogLevel(s));
        ConfigTornado.Storm_DenseFogChance = 0;
        ConfigTornado.Storm_FogChance = 100;
        assertEquals(1, TornadoWind.stormFogLevel(s));
        ConfigTornado.Storm_FogChance = 0;
        assertEquals(0, TornadoWind.stormFogLevel(s));

        // With all chances at 100 the rolls give a large supercell with large hail; selecting size
        // mode 1 and hail mode 2 overrules both, naming a normal hail supercell.
        ConfigTornado.Storm_Supercell_LargeChance = 100;
        ConfigTornado.Storm_Supercell_HailChance = 100;
        ConfigTornado.Storm_LargeHailChance = 100;
        assertTrue(TornadoWind.isLargeSupercell(s) && TornadoWind.hasLargeHail(s));
        s.addonSizeMode = 1;
        s.addonHailMode = 2;
        assertFalse(TornadoWind.isLargeSupercell(s) || TornadoWind.hasLargeHail(s));
        assertEquals("Normal hail supercell", TornadoWind.supercellName(s));
        // Hail mode 1 selects no hail.
        s.addonHailMode = 1;
        assertFalse(TornadoWind.hasHail(s));
        // With the chances at 0, the selected size mode 2 and hail mode 4 still give a large hail
        // supercell.
        ConfigTornado.Storm_Supercell_LargeChance = 0;
        ConfigTornado.Storm_Supercell_HailChance = 0;
        s.addonSizeMode = 2;
        s.addonHailMode = 4;
        assertEquals("Large hail supercell", TornadoWind.supercellName(s));
        // Hail mode 0 with the hail chance at 0 leaves no hail, so the large hail chance, still
        // 100, has no effect.
        s.addonHailMode = 0;
        assertFalse(TornadoWind.hasLargeHail(s)); // large hail needs hail

        // Hailing needs hail, precipitation, and addonHailOver still false.
        s.addonHailMode = 2;
        s.attrib_precipitation = true;
        assertTrue(TornadoWind.isHailing(s));
        s.addonHailOver = true;
        assertFalse(TornadoWind.isHailing(s));

        // For 50 ids, a second storm with the same id but a different type, stage, position and
        // size gets the same turn, stretch and hook side, and both shape values stay in their
        // ranges.
        for (long id = 0; id < 50; id++) {
            StormObject a = storm(id, TYPE_LAND, STATE_HAIL, 0, 0, 50), b = storm(id, TYPE_WATER, STATE_THUNDER, 9, 9, 90);
            double turn = TornadoWind.shapeTurn(a), stretch = TornadoWind.shapeStretch(a);
            assertTrue(turn >= -0.45 && turn < 0.45 && stretch >= 0.85 && stretch < 1.35);
            assertTrue(turn == TornadoWind.shapeTurn(b) && stretch == TornadoWind.shapeStretch(b)
                    && TornadoWind.hookOutside(a) == TornadoWind.hookOutside(b)); // stable per storm
        }
    }

    /** job 15 */
    @Test
    public void supercellWind() {
        // At thunder stage this storm is no supercell, so its damage reach is 0.
        StormObject c = storm(0, TYPE_LAND, STATE_THUNDER, 0, 0, 200);
        c.addonSizeMode = 1;
        assertFalse(TornadoWind.isSupercell(c));
        assertEquals(0, TornadoWind.getDamageReach(c), 0);
        c.levelCurIntensityStage = STATE_HIGHWIND;
        assertEquals(55, TornadoWind.getSupercellMaxMph(c), 0);
        c.levelCurIntensityStage = STATE_HAIL;
        // This storm's radius is 140, so at 70 blocks the hail stage's 64 mph is scaled by
        // 0.5^0.6, and at 140 it is 0.
        assertEquals(64 * Math.pow(0.5, 0.6), TornadoWind.getSupercellWindMphAt(c, 70, 0), 1e-9); // radius 140
        assertEquals(0, TornadoWind.getSupercellWindMphAt(c, 0, 140), 0);
        c.levelCurIntensityStage = STATE_FORMING + 9;
        c.addonSizeMode = 2;
        // Size mode 2 adds 8 to the ninth stage's 87 mph, but only while supercell variants are
        // on.
        assertEquals(87 + 8, TornadoWind.getSupercellMaxMph(c), 0);
        ConfigTornado.Storm_Supercell_Variants = false;
        assertEquals(87, TornadoWind.getSupercellMaxMph(c), 0);

        // Inside the 13-block core the cone tornado's 123 mph applies; at 100 blocks it is the
        // supercell's 78 mph scaled by (1 - 100/140)^0.6.
        c.levelCurIntensityStage = STATE_FORMING + 2; // 78 mph; a cone tornado of 123 mph, core 13
        c.addonTornadoType = 2;
        assertEquals(123, TornadoWind.getStormWindMphAt(c, 10, 0), 1e-9);
        assertEquals(78 * Math.pow(1 - 100 / 140.0, 0.6), TornadoWind.getStormWindMphAt(c, 100, 0), 1e-9);
        // The reach is the 140 radius here; at size 50 it becomes 80.
        assertEquals(140, TornadoWind.getDamageReach(c), 0);
        c.size = 50;
        assertEquals(80, TornadoWind.getDamageReach(c), 0);
        // A water storm at the hail stage is not a supercell.
        assertFalse(TornadoWind.isSupercell(storm(0, TYPE_WATER, STATE_HAIL, 0, 0, 50)));
    }

    /** job 16: a C4 hurricane of 143 mph, its eye 40.5 and wall to 85.5 blocks out */
    @Test
    public void tropicalCyclones() {
        // At size 300 and four stages past forming: category 4, 143 mph, an eye 0.75 open with
        // radius 40.5, and the wall out to 85.5.
        StormObject h = storm(0, TYPE_WATER, STATE_FORMING + 4, 0, 0, 300);
        assertTrue(TornadoWind.isCyclone(h));
        assertEquals(4, TornadoWind.getCycloneCategory(h));
        assertEquals(143, TornadoWind.getCycloneMaxMph(h), 1e-9);
        assertEquals(0.75, TornadoWind.getCycloneEyeOpen(h), 1e-9);
        assertEquals(40.5, TornadoWind.getCycloneEyeRadius(h), 1e-9);
        assertEquals(85.5, TornadoWind.getCycloneWallOuter(h), 1e-9);
        assertEquals(59.25, TornadoWind.getCycloneCloudKeepOut(h), 1e-9);
        // The wind is 6% of the peak at the centre and the full 143 inside the wall. Beyond the
        // wall it falls as (85.5 / d)^0.55, at 500 an extra 100/150 factor applies, and at 600
        // there is none.
        assertEquals(143 * 0.06, TornadoWind.getCycloneWindMphAt(h, 0, 0), 1e-9);
        assertEquals(143, TornadoWind.getCycloneWindMphAt(h, 60, 0), 1e-9);
        assertEquals(143 * Math.pow(85.5 / 300, 0.55), TornadoWind.getCycloneWindMphAt(h, 0, 300), 1e-9);
        assertEquals(143 * Math.pow(85.5 / 500, 0.55) * 100 / 150, TornadoWind.getCycloneWindMphAt(h, 500, 0), 1e-9);
        assertEquals(0, TornadoWind.getCycloneWindMphAt(h, 600, 0), 0);
        assertEquals(360, TornadoWind.getDamageReach(h), 1e-9);
        // getStormWindMphAt uses the cyclone's own field, so the centre gives 6% here as well.
        assertEquals(143 * 0.06, TornadoWind.getStormWindMphAt(h, 0, 0), 1e-9); // its own field, not a supercell

        // The eye opening follows the stage: 0.95 at the ninth, 0.3 at the third.
        h.levelCurIntensityStage = STATE_FORMING + 9;
        assertEquals(0.95, TornadoWind.getCycloneEyeOpen(h), 1e-9);
        h.levelCurIntensityStage = STATE_FORMING + 3;
        assertEquals(0.3, TornadoWind.getCycloneEyeOpen(h), 1e-9);
        // At category 1 the closed eye keeps no cloud out. The centre gets 35% of 84.5 mph, and a
        // quarter of the way to the 45-block wall the wind is 67.5%.
        h.levelCurIntensityStage = STATE_FORMING + 1; // C1, 84.5 mph: closed eye, wall to 45
        assertEquals(0, TornadoWind.getCycloneCloudKeepOut(h), 0);
        assertEquals(84.5 * 0.35, TornadoWind.getCycloneWindMphAt(h, 0, 0), 1e-9);
        assertEquals(84.5 * 0.675, TornadoWind.getCycloneWindMphAt(h, 11.25, 0), 1e-9);
        assertEquals(-1, TornadoWind.getCycloneCategory(storm(0, TYPE_LAND, STATE_FORMING + 4, 0, 0, 300)));
    }

    /**
     * Sets the block's hardness, then asks for its threshold with no world at a fixed position.
     */
    private static double threshold(Block block, float hardness) {
        block.func_149711_c(hardness);
        return TornadoWind.getBlockThresholdMph(null, block.func_176223_P(), new BlockPos(0, 64, 0));
    }

    /** job 17: material defaults, and the list overriding them by registry name */
    @Test
    public void blockWindThresholds() {
        // Each material has a default, and the same material rises with hardness: 145 at 1.5 and
        // 240 at 10 for one, 85 at 0.5 and 260 at 10 for another.
        assertEquals(75, threshold(new Block(Material.field_151584_j), 0.2F), 0);
        assertEquals(70, threshold(new Block(Material.field_151582_l), 0.2F), 0);
        assertEquals(80, threshold(new Block(Material.field_151592_s), 0.3F), 0);
        // A BlockLog gets 103, while a plain block of material field_151575_d at the same hardness
        // gets 95.
        assertEquals(103, threshold(new BlockLog() { }, 2F), 0);
        assertEquals(95, threshold(new Block(Material.field_151575_d), 2F), 0);
        assertEquals(145, threshold(new Block(Material.field_151576_e), 1.5F), 0);
        assertEquals(240, threshold(new Block(Material.field_151576_e), 10F), 0);
        assertEquals(85, threshold(new Block(Material.field_151586_h), 0.5F), 0);
        assertEquals(260, threshold(new Block(Material.field_151586_h), 10F), 0);

        Block bedrock = new Block(Material.field_151576_e), pane = new Block(Material.field_151592_s);
        // Registering gives the list names to match; wt_bedrock has no namespace, so
        // ResourceLocation puts it in the minecraft namespace.
        Block.field_149771_c.func_82595_a(new ResourceLocation("wt_bedrock"), bedrock);
        Block.field_149771_c.func_82595_a(new ResourceLocation("weather2:wt_pane"), pane);
        // Hardness -1 gives a threshold of -1 when no list entry applies.
        assertEquals(-1, threshold(bedrock, -1F), 0);
        // Spaces around names and values are trimmed, and bad, x=1=2 and the non-numeric value are
        // skipped, so the pane's earlier 60 stands.
        ConfigTornado.Storm_Tornado_BlockWindThresholds = "wt_bedrock=300, weather2:wt_pane = 60, bad, x=1=2, weather2:wt_pane=abc";
        assertEquals(300, threshold(bedrock, -1F), 0);
        assertEquals(60, threshold(pane, 0.3F), 0);
        // When a name repeats, the later value wins.
        ConfigTornado.Storm_Tornado_BlockWindThresholds = "weather2:wt_pane=60,weather2:wt_pane=65";
        assertEquals(65, threshold(pane, 0.3F), 0);
        // A null list leaves the material default in place.
        ConfigTornado.Storm_Tornado_BlockWindThresholds = null;
        assertEquals(80, threshold(pane, 0.3F), 0);
    }

    /** job 18: exposed up to one block below the column's top; labels from calm to hurricane force */
    @Test
    public void shelterAndStrength() {
        // The world gets a floor at 63 with a roof at 67 above the origin, and a floor alone at 5,
        // 5.
        World world = new World(true);
        Block stone = new Block(Material.field_151576_e);
        world.func_175656_a(new BlockPos(0, 63, 0), stone.func_176223_P());
        world.func_175656_a(new BlockPos(0, 67, 0), stone.func_176223_P()); // a roof
        world.func_175656_a(new BlockPos(5, 63, 5), stone.func_176223_P());
        // Under the roof the spot is sheltered. At 5, 5 the spot above the top block and the top
        // block itself are exposed, but one block below is not.
        assertFalse(TornadoWind.isExposed(world, new BlockPos(0, 64, 0)));
        assertTrue(TornadoWind.isExposed(world, new BlockPos(5, 64, 5)));
        assertTrue(TornadoWind.isExposed(world, new BlockPos(5, 63, 5)));
        assertFalse(TornadoWind.isExposed(world, new BlockPos(5, 62, 5)));
        // A position in an unloaded area counts as exposed, and with ShelterFromAbove off the
        // roofed spot does too.
        assertTrue(TornadoWind.isExposed(world, new BlockPos(1000, 64, 1000))); // not loaded
        ConfigTornado.Storm_Wind_ShelterFromAbove = false;
        assertTrue(TornadoWind.isExposed(world, new BlockPos(0, 64, 0)));

        // Each label starts with a § colour code; 74 already gives the top label while 73.9 does
        // not, and 4.9 is still below the first step at 5.
        assertEquals("\u00a7aSakin", TornadoWind.strengthName(4.9));
        assertEquals("\u00a7aHafif", TornadoWind.strengthName(5));
        assertEquals("\u00a7eOrta", TornadoWind.strengthName(15));
        assertEquals("\u00a76Kuvvetli", TornadoWind.strengthName(30));
        assertEquals("\u00a7cFırtına", TornadoWind.strengthName(73.9));
        assertEquals("\u00a74Kasırga kuvvetinde", TornadoWind.strengthName(74));
    }
}
