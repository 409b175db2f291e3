/*
 * On the client, runs the common setup first, then sets up the tornado effects' early hooks and
 * registers a ClientTickHandler on the Forge event bus.
 */
package weather2;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import weather2.client.tornado.TornadoClientEffects;

/** The client: the storm effects and the client tick. */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit() {
        super.preInit();
        TornadoClientEffects.registerEarly();
        MinecraftForge.EVENT_BUS.register(new ClientTickHandler());
    }
}
