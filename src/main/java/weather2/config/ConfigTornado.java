/*
 * Settings read by the radar, cloud, storm and player-effect code. They are plain mutable static
 * fields with defaults, so any code can change them while running.
 */
package weather2.config;

/** Radar, storm and wind settings. Chances are percentages 0..100. */
public class ConfigTornado {

    // radar
    public static boolean Radar_ScanAnimation = true;
    /**
     * Durations are in seconds.
     */
    public static double Radar_ScanSeconds = 2.5D;
    public static double Radar_AdvancedScanSeconds = 1.5D;
    public static double Radar_ShowSeconds = 1.0D;
    public static double Radar_AdvancedShowSeconds = 0.8D;

    // clouds
    public static int Client_CloudRenderDistance = 384;
    public static boolean Client_CloudsAfterWater = true;

    // storm variants
    public static boolean Storm_Supercell_Variants = true;
    /**
     * Rolled per storm when no variant is chosen explicitly.
     */
    public static int Storm_Tornado_RopeChance = 20;
    public static int Storm_Tornado_WedgeChance = 15;
    public static int Storm_DenseFogChance = 15;
    public static int Storm_FogChance = 25;
    public static int Storm_Supercell_LargeChance = 30;
    public static int Storm_Supercell_HailChance = 40;
    public static int Storm_LargeHailChance = 25;

    // effects on the player
    public static boolean Storm_Tornado_LoudInside = true;
    public static boolean Storm_Tornado_ScreenFog = true;
    public static boolean Storm_Tornado_ScreenShake = true;
    /**
     * Multiplier on the shake.
     */
    public static double Storm_Tornado_ScreenShakeStrength = 1.0D;
    public static boolean Storm_Wind_PushPlayers = true;
    /**
     * Wind speeds are in mph. Ground particles start at 30 mph, before the push starts at 40, so
     * dust shows before the player is moved.
     */
    public static double Storm_Wind_PushStartMph = 40.0D;
    public static double Storm_Wind_PushStrength = 1.0D;
    public static boolean Storm_Wind_GroundParticles = true;
    public static double Storm_Wind_GroundParticlesMph = 30.0D;
    /**
     * Lets a roof over the player shelter it from the wind.
     */
    public static boolean Storm_Wind_ShelterFromAbove = true;
    /**
     * LightningEffects multiplies this by the bolt's closeness: a bolt 100 blocks away gets about
     * 0.61 of it, and one at 256 blocks or farther gets no sound.
     */
    public static double Storm_Lightning_SoundVolume = 1.0D;

    /** wind (mph) that breaks a block, by registry name: "minecraft:acacia_leaves=72, glass=60" */
    public static String Storm_Tornado_BlockWindThresholds = "";
}
