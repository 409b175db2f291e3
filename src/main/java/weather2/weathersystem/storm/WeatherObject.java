package weather2.weathersystem.storm;

import CoroUtil.util.Vec3;

/** A weather system in the sky: where it is, how big, and whether it is gone. */
public class WeatherObject {

    public long ID;
    public Vec3 pos = new Vec3(0, 0, 0);
    public boolean isDead = false;
    /** radius of the system in blocks */
    public int size = 50;
}
