package weather2.client.radar;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Display mode of each radar: reflectivity (dBZ) or the logo, which every radar starts with. */
@SideOnly(Side.CLIENT)
public class RadarReflectivity {

    private static final Set<Long> reflectivity = new HashSet<>();

    /** flips the radar's display mode and returns the new one: true for reflectivity */
    public static boolean toggle(BlockPos pos) {
        long key = pos.func_177986_g();
        if (reflectivity.remove(key)) {
            return false;
        }
        reflectivity.add(key);
        return true;
    }
}
