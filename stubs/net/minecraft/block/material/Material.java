// Stand-in for Minecraft 1.12's Material: the block materials the mod tells apart.
package net.minecraft.block.material;

public class Material {

    public static final Material field_151579_a = new Material(false); // air
    public static final Material field_151575_d = new Material(false); // wood
    public static final Material field_151576_e = new Material(false); // rock
    public static final Material field_151586_h = new Material(true); // water
    public static final Material field_151584_j = new Material(false); // leaves
    public static final Material field_151585_k = new Material(false); // plants
    public static final Material field_151582_l = new Material(false); // vine
    public static final Material field_151580_n = new Material(false); // cloth
    public static final Material field_151592_s = new Material(false); // glass
    public static final Material field_151597_y = new Material(false); // snow

    private final boolean liquid;

    public Material(boolean liquid) {
        this.liquid = liquid;
    }

    public boolean func_76224_d() {
        return liquid;
    }
}
