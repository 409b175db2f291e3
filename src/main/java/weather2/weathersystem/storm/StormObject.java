package weather2.weathersystem.storm;

import java.util.Arrays;
import java.util.List;

import weather2.client.tornado.TornadoVisualsExtra;

/**
 * A storm cell. Its intensity stage climbs from normal clouds through thunder, high wind and
 * hail to forming; the stages above forming are the tornado stages (land) or the tropical
 * cyclone categories (water).
 */
public class StormObject extends WeatherObject {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_THUNDER = 1;
    public static final int STATE_HIGHWIND = 2;
    public static final int STATE_HAIL = 3;
    public static final int STATE_FORMING = 4;

    public static final int TYPE_LAND = 0;
    public static final int TYPE_WATER = 1;

    /** cloud layer heights, bottom first */
    public static List<Integer> layers = Arrays.asList(200, 500);

    public int layer = 0;
    public int stormType = TYPE_LAND;
    public int levelCurIntensityStage = STATE_NORMAL;
    /** 0..1 progress within the current stage */
    public float levelCurStagesIntensity = 0F;

    /** explicitly selected variants; 0 = rolled per storm */
    public int addonTornadoType = 0;
    public int addonSizeMode = 0;
    public int addonHailMode = 0;
    public boolean addonHailOver = false;

    public boolean attrib_precipitation = false;
    public boolean cloudlessStorm = false;

    public TornadoHelper tornadoHelper = new TornadoHelper(this);
    /** null until the funnel is drawn */
    public TornadoVisualsExtra tornadoVisualsExtra = null;

    public boolean isPrecipitating() {
        return attrib_precipitation;
    }

    public boolean isCloudlessStorm() {
        return cloudlessStorm;
    }

    public boolean isTornadoFormingOrGreater() {
        return levelCurIntensityStage >= STATE_FORMING;
    }
}
