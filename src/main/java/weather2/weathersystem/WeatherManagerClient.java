package weather2.weathersystem;

import CoroUtil.util.Vec3;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.WeatherObject;
import weather2.weathersystem.storm.WeatherObjectSandstorm;
import weather2.weathersystem.wind.WindManager;

/** The weather the client knows: the weather objects and the wind the server sent. */
@SideOnly(Side.CLIENT)
public class WeatherManagerClient {

    public WindManager windMan = new WindManager();
    private final List<WeatherObject> stormObjects = new ArrayList<>();

    /** the live list of weather objects */
    public List<WeatherObject> getStormObjects() {
        return stormObjects;
    }

    /**
     * The live sandstorms and storm cells within that horizontal distance; storm cells only when
     * they precipitate or stand above STATE_NORMAL.
     */
    public List<WeatherObject> getStormsAround(Vec3 pos, double dist) {
        List<WeatherObject> found = new ArrayList<>();
        for (WeatherObject wo : stormObjects) {
            if (wo.isDead) {
                continue;
            }
            boolean storm = wo instanceof StormObject && (((StormObject) wo).isPrecipitating()
                    || ((StormObject) wo).levelCurIntensityStage > StormObject.STATE_NORMAL);
            double dx = wo.pos.xCoord - pos.xCoord;
            double dz = wo.pos.zCoord - pos.zCoord;
            if ((storm || wo instanceof WeatherObjectSandstorm) && dx * dx + dz * dz <= dist * dist) {
                found.add(wo);
            }
        }
        return found;
    }
}
