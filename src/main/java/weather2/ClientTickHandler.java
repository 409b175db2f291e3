package weather2;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.weathersystem.WeatherManagerClient;

@SideOnly(Side.CLIENT)
public class ClientTickHandler {

    /** the client's weather while a client world exists */
    public static WeatherManagerClient weatherManager;
}
