package weather2.client.tornado;

import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Lightning flash and thunder on the client. */
@SideOnly(Side.CLIENT)
public class LightningEffects {

    public static void tickClient(World world) {
    }

    public static void renderOverlay() {
    }
}
