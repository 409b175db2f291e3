package weather2.util;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class WeatherUtilBlock {

    /** the top of the column where rain stops; y 0, without loading it, for a column that is not loaded */
    public static BlockPos getPrecipitationHeightSafe(World world, BlockPos pos) {
        if (!world.func_175667_e(pos)) {
            return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
        }
        return world.func_175725_q(pos);
    }
}
