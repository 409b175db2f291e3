package weather2.weathersystem.wind;

/** The global wind and the current gust, as the server sends them; angles in degrees like yaw. */
public class WindManager {

    public float windSpeedGlobal = 0F;
    public float windAngleGlobal = 0F;
    public float windSpeedGust = 0F;
    public float windAngleGust = 0F;
    /** ticks left of the gust; a gust is on while this is above 0 */
    public int windTimeGust = 0;
}
