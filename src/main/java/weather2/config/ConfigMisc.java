package weather2.config;

/** Miscellaneous settings. */
public class ConfigMisc {

    /** radar shows every cloud cell, not only storms and nearby dry cells */
    public static boolean radarCloudDebug = false;
}
