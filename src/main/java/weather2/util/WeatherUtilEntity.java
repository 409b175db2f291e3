/*
 * Decides whether an entity stands under open sky by comparing the precipitation height of its
 * column with its own height.
 */
package weather2.util;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public class WeatherUtilEntity {

    /** nothing above the entity's head blocks the sky */
    public static boolean isEntityOutside(Entity entity) {
        BlockPos top = WeatherUtilBlock.getPrecipitationHeightSafe(entity.field_70170_p,
                new BlockPos(entity.field_70165_t, 0, entity.field_70161_v));
        // With the feet at y 64 the limit is 66, so a returned top of 67 or more counts as
        // covered. An unloaded column returns y 0 and so counts as outside.
        return top.func_177956_o() <= Math.floor(entity.field_70163_u) + 2;
    }
}
