// Stand-in for Minecraft 1.12's World: stores block states by position, keeps time, particles and weather effects.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;

public class World {

    /** a spawned particle, kept so a run can read it */
    public static class Particle {
        public final EnumParticleTypes type;
        public final double x, y, z, vx, vy, vz;
        public final int[] params;

        Particle(EnumParticleTypes type, double x, double y, double z, double vx, double vy, double vz, int[] params) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.z = z;
            this.vx = vx;
            this.vy = vy;
            this.vz = vz;
            this.params = params;
        }
    }

    public final boolean field_72995_K;
    /** the lightning bolts and other weather effects in the world */
    public final List<Entity> field_73007_j = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    private final Map<Long, IBlockState> blocks = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    private long totalTime;

    public World(boolean isRemote) {
        field_72995_K = isRemote;
    }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos.func_177986_g());
        return state != null ? state : Blocks.field_150350_a.func_176223_P();
    }

    /** sets a block; its chunk counts as loaded from then on */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        blocks.put(pos.func_177986_g(), state);
        loadedChunks.add(chunkKey(pos));
        return true;
    }

    /** whether the position's chunk is loaded */
    public boolean func_175667_e(BlockPos pos) {
        return loadedChunks.contains(chunkKey(pos));
    }

    /** the position above the column's top block (y 0 for an empty column) */
    public BlockPos func_175725_q(BlockPos pos) {
        for (int y = 255; y >= 0; y--) {
            BlockPos at = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            if (func_180495_p(at).func_177230_c() != Blocks.field_150350_a) {
                return new BlockPos(pos.func_177958_n(), y + 1, pos.func_177952_p());
            }
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    public long func_82737_E() {
        return totalTime;
    }

    /** advances the world by one tick */
    public void func_72835_b() {
        totalTime++;
    }

    /** sun brightness 0..1 from the time of day (noon at 6000) */
    public float func_72971_b(float partialTicks) {
        double c = Math.cos(((totalTime % 24000L) / 24000.0 - 0.25) * 2 * Math.PI);
        return (float) Math.max(0, Math.min(1, c * 2 + 0.2)) * 0.8F + 0.2F;
    }

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z,
            double vx, double vy, double vz, int... params) {
        particles.add(new Particle(type, x, y, z, vx, vy, vz, params));
    }

    private static long chunkKey(BlockPos pos) {
        return ((long) (pos.func_177958_n() >> 4) << 32) ^ ((pos.func_177952_p() >> 4) & 0xFFFFFFFFL);
    }
}
