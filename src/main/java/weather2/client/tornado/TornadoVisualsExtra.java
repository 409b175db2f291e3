package weather2.client.tornado;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.storm.TornadoWind;

/** What the drawn funnel of a tornado tells the other effects, and the tornado's fog. */
@SideOnly(Side.CLIENT)
public class TornadoVisualsExtra {

    /** radius of the funnel's base as last drawn, in blocks */
    public double lastBaseR = 0;

    /** the storm rolled fog */
    public static boolean stormHasFog(StormObject storm) {
        return TornadoWind.stormFogLevel(storm) > 0;
    }

    /** width in blocks of the fog ring around the funnel, growing with the stage */
    public static double getFogRingWidth(int stage) {
        return 6.0 + 4.0 * stage;
    }

    /** fog strength: 1 for dense fog, 0.4 / 0.75 of it for plain fog (as thunderstormFog), 0 for none */
    public static double tornadoFogFactor(StormObject storm) {
        int level = TornadoWind.stormFogLevel(storm);
        return level == 2 ? 1.0 : (level == 1 ? 0.4 / 0.75 : 0.0);
    }
}
