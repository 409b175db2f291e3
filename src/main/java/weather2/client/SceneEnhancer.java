package weather2.client;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Scene effects shared with other fog controllers. */
@SideOnly(Side.CLIENT)
public class SceneEnhancer {

    /** set while another fog controller owns the fog; nothing in this project sets it */
    public static boolean fogOverridding = false;

    public static boolean isFogOverridding() {
        return fogOverridding;
    }
}
