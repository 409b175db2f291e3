package weather2;

import net.minecraft.block.Block;

public class CommonProxy {

    public static Block blockWeatherForecast;
    public static Block blockAdvancedRadar;
    public static Block blockAnemometer;
    public static Block blockWindVane;
}
