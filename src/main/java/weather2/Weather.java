/*
 * The entry point Forge loads. Forge puts the client or the common proxy into proxy according to
 * side, and preInit passes the setup on to that proxy.
 */
package weather2;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/** The mod, as Forge loads it. */
@Mod(modid = Weather.modID, name = "Weather2", version = "1.12")
public class Weather {

    public static final String modID = "weather2";

    @SidedProxy(clientSide = "weather2.ClientProxy", serverSide = "weather2.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit();
    }
}
