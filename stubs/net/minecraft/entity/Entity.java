// Stand-in for Minecraft 1.12's Entity: position, rotation, motion and world.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity {

    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70177_z, field_70125_A;
    public double field_70159_w, field_70179_y;
    public boolean field_70122_E;

    public Entity(World world) {
        field_70170_p = world;
    }

    /** height of the eyes above the feet */
    public float func_70047_e() {
        return 1.62F;
    }
}
