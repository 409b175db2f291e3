// Stand-in for Minecraft 1.12's Block: material, hardness, one state, and the block registry.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {

    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>();

    private final Material material;
    protected float field_149782_v;
    private final IBlockState defaultState = new IBlockState() {
        @Override
        public Block func_177230_c() {
            return Block.this;
        }

        @Override
        public Material func_185904_a() {
            return material;
        }

        @Override
        public float func_185887_b(World world, BlockPos pos) {
            return field_149782_v;
        }
    };

    public Block(Material material) {
        this.material = material;
    }

    /** sets the hardness */
    public Block func_149711_c(float hardness) {
        field_149782_v = hardness;
        return this;
    }

    public IBlockState func_176223_P() {
        return defaultState;
    }

    /** the state's id: the block's registry id */
    public static int func_176210_f(IBlockState state) {
        // Gives only the block's registry id; Minecraft also adds the state's metadata shifted
        // left by 12 bits, which this stub leaves out.
        return field_149771_c.func_148757_b(state.func_177230_c());
    }
}
