package weather2.weathersystem.storm;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import weather2.config.ConfigTornado;
import weather2.util.WeatherUtilBlock;

/**
 * Tornado, supercell and cyclone wind model.
 * Tornado wind is at its maximum inside the core radius and falls off with
 * 1/distance beyond it.
 */
public class TornadoWind {

    /** EF0..EF5 wind range in mph */
    public static final double[] EF_MIN = {65, 86, 111, 136, 166, 201};
    /**
     * Both arrays are indexed by getEFStage and must hold six entries each.
     */
    public static final double[] EF_MAX = {85, 110, 135, 165, 200, 280};

    /** EF stage 0..5, or -1 below the forming stage (not a tornado) */
    public static int getEFStage(StormObject tornado) {
        // Stages above forming are capped at 5 so the index stays inside EF_MIN and EF_MAX.
        int stage = tornado.levelCurIntensityStage - StormObject.STATE_FORMING;
        if (stage < 0) {
            return -1;
        }
        return Math.min(5, stage);
    }

    /** max wind speed in mph, 0 = no tornado wind */
    public static double getMaxWindMph(StormObject tornado) {
        int ef = getEFStage(tornado);
        if (ef < 0 || tornado.stormType != StormObject.TYPE_LAND) {
            return 0D;
        }
        double prog = Math.max(0, Math.min(1, tornado.levelCurStagesIntensity));
        // EF2 at progress 0.5 gives 111 + 24 * 0.5 = 123 mph.
        return EF_MIN[ef] + (EF_MAX[ef] - EF_MIN[ef]) * prog;
    }

    /** outer radius of the core zone (max wind) in blocks: half the tornado base size, at least 3 */
    public static double getCoreRadius(StormObject tornado) {
        // Without a helper the base size is taken as 10, giving 5. A base size of 4 gives 2, which
        // is raised to 3.
        return Math.max(3, (tornado.tornadoHelper != null
                ? tornado.tornadoHelper.getTornadoBaseSize() : 10) / 2D);
    }

    /** wind speed in mph at {x, z} at the tornado's height */
    public static double getWindMphAt(StormObject tornado, double x, double z) {
        double max = getMaxWindMph(tornado);
        if (max <= 0) {
            return 0;
        }
        double dist = Math.sqrt((x - tornado.pos.xCoord) * (x - tornado.pos.xCoord)
                + (z - tornado.pos.zCoord) * (z - tornado.pos.zCoord));
        double core = getCoreRadius(tornado);
        if (dist <= core) {
            return max;
        }
        // This matches max at the core edge. Max 150, core 5 and distance 20 give 37.5 mph.
        return max * (core / dist);
    }

    /** deterministic per storm: same storm always looks/behaves the same */
    static Random variantRand(StormObject storm, long salt) {
        // The seed depends only on ID and salt, so each trait keeps its own stable stream per
        // storm. A new trait needs an unused salt, and changing a salt changes that trait for
        // existing storms. The multiplications may overflow and wrap, which only alters the seed.
        return new Random(storm.ID * 6364136223846793005L + salt * 1442695040888963407L + 77);
    }

    /**
     * True when the position is at most one block below the precipitation
     * height of its column, or always when shelter from above is disabled.
     */
    public static boolean isExposed(World world, BlockPos pos) {
        if (!ConfigTornado.Storm_Wind_ShelterFromAbove) {
            return true;
        }
        BlockPos ground = WeatherUtilBlock.getPrecipitationHeightSafe(world,
                new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p()));
        // Allows the position to sit one block below the column's top and still count as exposed.
        return ground.func_177956_o() <= pos.func_177956_o() + 1;
    }

    /** tornado cloud shape: 1 = rope, 2 = cone, 3 = wedge;
     * the explicitly selected form (addonTornadoType 1-3) overrules the roll */
    public static int tornadoType(StormObject tornado) {
        // Values outside 1-3 fall through to the roll.
        if (tornado.addonTornadoType >= 1 && tornado.addonTornadoType <= 3) {
            return tornado.addonTornadoType;
        }
        int roll = variantRand(tornado, 8L).nextInt(100);
        if (roll < ConfigTornado.Storm_Tornado_RopeChance) {
            return 1;
        }
        // The roll 0..99 is split in order. With rope 20 and wedge 15, 0-19 is rope, 20-34 is
        // wedge and 35-99 is cone. If the two chances add up to 100 or more, cone never occurs.
        if (roll < ConfigTornado.Storm_Tornado_RopeChance + ConfigTornado.Storm_Tornado_WedgeChance) {
            return 3;
        }
        return 2;
    }

    /** size multiplier of the tornado shape:
     * rope = thin, wedge = wide, cone = normal; 1 for non-land storms */
    public static double tornadoShapeFactor(StormObject tornado) {
        // Non-land storms return 1 without looking at the rolled shape.
        if (tornado.stormType != StormObject.TYPE_LAND) {
            return 1D;
        }
        int type = tornadoType(tornado);
        if (type == 1) {
            return 0.4D;
        }
        if (type == 3) {
            return 1.9D;
        }
        return 1D;
    }

    /** 0..2: none / fog / dense fog */
    public static int stormFogLevel(StormObject storm) {
        int roll = variantRand(storm, 9L).nextInt(100);
        if (roll < ConfigTornado.Storm_DenseFogChance) {
            return 2;
        }
        // The same ordered split as tornadoType: dense fog first, then fog, then none.
        if (roll < ConfigTornado.Storm_DenseFogChance + ConfigTornado.Storm_FogChance) {
            return 1;
        }
        return 0;
    }

    /** display name of the tornado shape */
    public static String tornadoTypeName(StormObject tornado) {
        int type = tornadoType(tornado);
        return type == 1 ? "Rope" : (type == 3 ? "Wedge" : "Cone");
    }

    /** addonSizeMode: 0 auto, 1 normal, 2 large; otherwise stable per storm */
    public static boolean isLargeSupercell(StormObject storm) {
        // Mode 0 and any value other than 1 or 2 use the roll.
        if (storm.addonSizeMode == 1) {
            return false;
        }
        if (storm.addonSizeMode == 2) {
            return true;
        }
        return variantRand(storm, 1L).nextInt(100) < ConfigTornado.Storm_Supercell_LargeChance;
    }

    /** addonHailMode overrules the per-storm roll */
    public static boolean hasHail(StormObject storm) {
        if (storm.addonHailMode == 1) {
            return false;
        }
        // Mode 3 (large) and any higher value count as hail.
        if (storm.addonHailMode >= 2) {
            return true;
        }
        return variantRand(storm, 2L).nextInt(100) < ConfigTornado.Storm_Supercell_HailChance;
    }

    /** addon hail modes mean: 1 none, 2 small, 3 large */
    public static boolean hasLargeHail(StormObject storm) {
        if (storm.addonHailMode == 1 || storm.addonHailMode == 2) {
            return false;
        }
        if (storm.addonHailMode == 3) {
            return true;
        }
        // On the roll path, large hail also needs hasHail, so it never occurs without hail.
        return hasHail(storm) && variantRand(storm, 6L).nextInt(100)
                < ConfigTornado.Storm_LargeHailChance;
    }

    /** actually hailing right now */
    public static boolean isHailing(StormObject storm) {
        // addonHailOver stops hail even for storms that rolled it.
        return storm.stormType == StormObject.TYPE_LAND
                && storm.levelCurIntensityStage >= StormObject.STATE_THUNDER
                && storm.isPrecipitating() && !storm.addonHailOver && hasHail(storm);
    }

    /** per-storm random flag, stable for the storm's lifetime */
    public static boolean hookOutside(StormObject tornado) {
        return variantRand(tornado, 3L).nextBoolean();
    }

    /** tilt of the funnel axis for this tornado, +/- 0.45 */
    public static double shapeTurn(StormObject tornado) {
        // The result lies in [-0.45, 0.45).
        return (variantRand(tornado, 4L).nextDouble() - 0.5D) * 0.90D;
    }

    /** axial stretch factor, 0.85 to 1.35 */
    public static double shapeStretch(StormObject tornado) {
        // The result lies in [0.85, 1.35).
        return 0.85D + variantRand(tornado, 5L).nextDouble() * 0.5D;
    }

    /**
     * Supercell flag: an established land storm (highwind or above) counts
     * as supercell.
     */
    public static boolean isSupercell(StormObject tornado) {
        return tornado.stormType == StormObject.TYPE_LAND
                && tornado.levelCurIntensityStage >= StormObject.STATE_HIGHWIND;
    }

    /**
     * Max straight-line wind speed of a supercell in mph. A tornado
     * replaces this with its own (much higher) vortex wind inside its core
     * zone.
     */
    public static double getSupercellMaxMph(StormObject storm) {
        if (!isSupercell(storm)) {
            return 0D;
        }
        int state = storm.levelCurIntensityStage;
        double base;
        if (state >= StormObject.STATE_FORMING) {
            // tornado stages climb from 72 to 87 mph
            base = 72 + 3 * Math.min(5, state - StormObject.STATE_FORMING);
        } else if (state >= StormObject.STATE_HAIL) {
            base = 64; // hail-bearing
        } else {
            base = 55; // dry supercell states
        }
        if (ConfigTornado.Storm_Supercell_Variants && isLargeSupercell(storm)) {
            base += 8;
        }
        return base;
    }

    /**
     * Wind speed of a supercell storm cell around its center (mph): full
     * strength near the middle, easing off to zero at the edge.
     */
    public static double getSupercellWindMphAt(StormObject storm, double x, double z) {
        double max = getSupercellMaxMph(storm);
        if (max <= 0D) {
            return 0D;
        }
        double dx = x - storm.pos.xCoord;
        double dz = z - storm.pos.zCoord;
        double dist = Math.sqrt(dx * dx + dz * dz);
        // The radius is at least 80. Size 200 gives 140. At distance 70 with max 64: 64 * 0.5^0.6,
        // about 42.2 mph.
        double radius = Math.max(80D, storm.size * 0.7D);
        if (dist >= radius) {
            return 0D;
        }
        return max * Math.pow(1D - dist / radius, 0.6D);
    }

    /**
     * Straight-line wind a storm applies at {x,z}. Cyclones use their own
     * wind field; a tornado raises the supercell wind to its vortex wind
     * where that is stronger.
     */
    public static double getStormWindMphAt(StormObject storm, double x, double z) {
        if (isCyclone(storm)) {
            return getCycloneWindMphAt(storm, x, z);
        }
        double wind = getSupercellWindMphAt(storm, x, z);
        // The vortex only raises the wind and never lowers the supercell value.
        if (storm.isTornadoFormingOrGreater()) {
            wind = Math.max(wind, getWindMphAt(storm, x, z));
        }
        return wind;
    }

    /**
     * How far from the storm center this storm's wind is worth checking at
     * all (blocks); storms farther away than this can be skipped.
     */
    public static double getDamageReach(StormObject storm) {
        if (isCyclone(storm)) {
            // For cyclones this does not use the supercell or tornado reach below.
            return Math.max(getCycloneWallOuter(storm) * 3D, storm.size * 1.2D);
        }
        double reach = 0D;
        if (isSupercell(storm)) {
            reach = Math.max(80D, storm.size * 0.7D);
        }
        if (storm.isTornadoFormingOrGreater()) {
            // getWindMphAt decays like core/distance
            reach = Math.max(reach, getCoreRadius(storm) * 4D + 20D);
        }
        return reach;
    }

    /** name for display, e.g. "Large hail supercell" */
    public static String supercellName(StormObject storm) {
        return (isLargeSupercell(storm) ? "Large" : "Normal")
                + (hasHail(storm) ? " hail" : "") + " supercell";
    }

    // ===================== tropical cyclones (C0..C5) ======================
    /**
     * The levelCurIntensityStage steps from forming upwards carry a second
     * meaning for water types: a tropical cyclone. Winds follow the
     * Saffir-Simpson categories (mph): C0 = tropical storm 39-73 .. C5 = 157+.
     */
    public static final double[] CY_MIN = {39, 74, 96, 111, 130, 157};
    public static final double[] CY_MAX = {73, 95, 110, 129, 156, 200};

    /** water storm at forming stage or above */
    public static boolean isCyclone(StormObject storm) {
        return storm.stormType == StormObject.TYPE_WATER
                && storm.levelCurIntensityStage >= StormObject.STATE_FORMING;
    }

    /** 0..5, or -1 when not a cyclone */
    public static int getCycloneCategory(StormObject storm) {
        if (!isCyclone(storm)) {
            return -1;
        }
        // The clamp keeps the category a valid index into CY_MIN and CY_MAX.
        return Math.max(0, Math.min(5, storm.levelCurIntensityStage - StormObject.STATE_FORMING));
    }

    /** 0..1 progress within the current stage */
    private static double stageProgress(StormObject storm) {
        return Math.max(0, Math.min(1, storm.levelCurStagesIntensity));
    }

    /** straight-line max wind in mph for this cell (category interpolated) */
    public static double getCycloneMaxMph(StormObject storm) {
        int cat = getCycloneCategory(storm);
        if (cat < 0) {
            return 0D;
        }
        return CY_MIN[cat] + (CY_MAX[cat] - CY_MIN[cat]) * stageProgress(storm);
    }

    /**
     * eye openness 0..1: closed below category 3, opening through
     * categories 3 to 5.
     */
    public static double getCycloneEyeOpen(StormObject storm) {
        int cat = getCycloneCategory(storm);
        double prog = stageProgress(storm);
        // The steps join up: category 3 at progress 1 gives 0.6, where category 4 starts. Category
        // 4 at progress 0.5 gives 0.75.
        if (cat < 3) {
            return 0D;
        }
        if (cat == 3) {
            return 0.6D * prog;
        }
        if (cat == 4) {
            return 0.6D + 0.3D * prog;
        }
        return 0.9D + 0.1D * prog;
    }

    /** calm eye radius in blocks (0 while the eye is closed) */
    public static double getCycloneEyeRadius(StormObject storm) {
        // Size 300 with openness 0.75 gives max(30, 54) * 0.75 = 40.5 blocks.
        return Math.max(30D, storm.size * 0.18D) * getCycloneEyeOpen(storm);
    }

    /** outer radius of the wind belt */
    public static double getCycloneWallOuter(StormObject storm) {
        // The wall is max(25, size * 0.15) wide. Size 300 with the eye above gives 40.5 + 45 =
        // 85.5.
        return getCycloneEyeRadius(storm) + Math.max(25D, storm.size * 0.15D);
    }

    /** radius around the eye center kept clear of clouds (0 while closed) */
    public static double getCycloneCloudKeepOut(StormObject storm) {
        double eye = getCycloneEyeOpen(storm);
        if (eye <= 0D) {
            return 0D;
        }
        // The keep-out exceeds the eye by up to 25 blocks when fully open.
        return getCycloneEyeRadius(storm) + 25D * eye;
    }

    /**
     * straight-line wind at {x,z}: calm eye, sharp wall, decay outward, and
     * a fade to zero far from the center.
     */
    public static double getCycloneWindMphAt(StormObject storm, double x, double z) {
        double max = getCycloneMaxMph(storm);
        if (max <= 0D) {
            return 0D;
        }
        double dx = x - storm.pos.xCoord;
        double dz = z - storm.pos.zCoord;
        double dist = Math.sqrt(dx * dx + dz * dz);
        double eyeR = getCycloneEyeRadius(storm);
        double outer = getCycloneWallOuter(storm);
        double span = Math.max(60D, storm.size);
        double wind;
        if (eyeR > 0D && dist < eyeR) {
            double t = dist / eyeR; // eye: light calm wind
            // This goes from 0.06 max at the centre to 0.56 max at the eye edge, then jumps to
            // full max in the wall.
            wind = max * (0.06D + 0.10D * t + 0.40D * Math.pow(t, 6D));
        } else if (eyeR <= 0D && dist < outer * 0.5D) {
            // closed eye: wind rises towards the wall
            double t = dist / (outer * 0.5D);
            // It starts at 0.35 max at the centre and reaches full max at half the outer radius.
            wind = max * (0.35D + 0.65D * t);
        } else if (dist <= outer) {
            wind = max; // eyewall / inner wind field
        } else {
            // outer wind field fades
            wind = max * Math.pow(outer / dist, 0.55D);
        }
        // fades out between 1.5 and 2 spans from the center
        double fade = Math.max(0D, Math.min(1D, (span * 2D - dist) / (span * 0.5D)));
        return wind * fade;
    }

    /**
     * Wind speed (mph) needed to break this block, or -1 if wind cannot
     * break it (negative hardness). Entries in
     * Storm_Tornado_BlockWindThresholds override the material default by
     * registry id (e.g. "minecraft:acacia_leaves=72").
     */
    public static double getBlockThresholdMph(World world, IBlockState state, BlockPos pos) {
        Block block = state.func_177230_c();
        if (block == null) {
            return -1D;
        }
        // Listed values are checked before hardness, so a listed block can break even with
        // negative hardness.
        Double custom = getListedThreshold(block);
        if (custom != null) {
            return custom;
        }
        float resistance = state.func_185887_b(world, pos);
        if (resistance < 0F) {
            return -1D;
        }
        Material material = state.func_185904_a();
        if (material == Material.field_151584_j) {
            return 75;
        }
        if (material == Material.field_151585_k || material == Material.field_151582_l) {
            return 70;
        }
        if (material == Material.field_151592_s) {
            return 80;
        }
        if (material == Material.field_151580_n) {
            return 85;
        }
        if (material == Material.field_151597_y) {
            return 70;
        }
        if (material == Material.field_151575_d) {
            // logs hold out a bit longer than other wooden blocks
            return (block instanceof BlockLog) ? 103 : 95;
        }
        if (material == Material.field_151576_e) {
            // Resistance 1.5 gives 145. The 240 cap is reached at about 4.67.
            return Math.min(240, 100 + resistance * 30D);
        }
        // other materials: scale with the block's hardness
        return Math.min(260, 70 + resistance * 30D);
    }

    // operator config list, parsed once per value change
    private static String cachedListString = null;
    private static Map<String, Double> cachedList = new HashMap<>();

    /**
     * The cache is keyed on the exact config string, and any change reparses the whole list. A
     * null list gives no override and leaves the cache as is.
     */
    private static Double getListedThreshold(Block block) {
        String value = ConfigTornado.Storm_Tornado_BlockWindThresholds;
        if (value == null) {
            return null;
        }
        if (!value.equals(cachedListString)) {
            Map<String, Double> map = new HashMap<>();
            for (String entry : value.split(",")) {
                // Each entry needs exactly one "=". A key without ":" gets the "minecraft:"
                // prefix. Bad numbers are dropped, and a later duplicate key wins.
                String[] kv = entry.trim().split("=");
                if (kv.length != 2) {
                    continue;
                }
                String key = kv[0].trim();
                if (!key.contains(":")) {
                    key = "minecraft:" + key;
                }
                try {
                    map.put(key, Double.parseDouble(kv[1].trim()));
                } catch (Exception e) {
                    // bad entry, skip
                }
            }
            // The map is swapped in whole, so a lookup never sees a half-parsed list.
            cachedList = map;
            cachedListString = value;
        }
        try {
            // A failed registry lookup falls back to the material default.
            Object id = Block.field_149771_c.func_177774_c(block);
            return id == null ? null : cachedList.get(id.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** human readable wind strength label for the tornado meter */
    public static String strengthName(double mph) {
        if (mph < 5) {
            return "\u00a7aSakin"; // green
        }
        if (mph < 15) {
            return "\u00a7aHafif";
        }
        if (mph < 30) {
            return "\u00a7eOrta"; // yellow
        }
        if (mph < 50) {
            return "\u00a76Kuvvetli"; // gold
        }
        // The top label starts where cyclone category 1 begins.
        if (mph < CY_MIN[1]) {
            return "\u00a7cF\u0131rt\u0131na"; // red
        }
        return "\u00a74Kas\u0131rga kuvvetinde"; // dark red
    }
}
