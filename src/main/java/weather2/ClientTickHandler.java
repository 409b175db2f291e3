/*
 * At the end of each client tick, keeps one client weather manager while a world is loaded and
 * drives the tornado client effects from it. When no world is loaded it drops the manager, so
 * other code that reads weatherManager finds null then.
 */
package weather2;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.client.tornado.TornadoClientEffects;
import weather2.weathersystem.WeatherManagerClient;

@SideOnly(Side.CLIENT)
public class ClientTickHandler {

    /** the client's weather while a client world exists */
    public static WeatherManagerClient weatherManager;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the effects run once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        World world = Minecraft.func_71410_x().field_71441_e;
        if (world == null) {
            weatherManager = null;
            return;
        }
        if (weatherManager == null) {
            weatherManager = new WeatherManagerClient();
        }
        TornadoClientEffects.tickClient(world);
    }
}
