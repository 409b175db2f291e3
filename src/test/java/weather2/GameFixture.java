package weather2;

import CoroUtil.util.Vec3;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

import weather2.client.tornado.LightningEffects;
import weather2.client.tornado.TornadoClientEffects;
import weather2.weathersystem.storm.StormObject;

/** The game's part in the tests: the mod loaded once as Forge loads it; a fresh world and player per test. */
public class GameFixture {

    public static Minecraft mc;
    public static World world;
    public static EntityPlayerSP player;
    public static Block stone;

    /** stone ground at y 63 over -30..30, a roof at y 67 over 10..12, the player outdoors at (0.5, 64, 0.5) */
    public static void start() throws Exception {
        if (mc == null) {
            mc = new Minecraft();
            Loader.loadClientMod(Weather.class);
            stone = new Block(Material.field_151576_e).func_149711_c(1.5F);
            Block.field_149771_c.func_82595_a(new ResourceLocation("stone"), stone);
        }
        mc.field_71441_e = null;
        mc.func_71407_l(); // leaving the world drops the client's weather
        world = new World(true);
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                world.func_175656_a(new BlockPos(x, 63, z), stone.func_176223_P());
                if (x >= 10 && x <= 12 && z >= 10 && z <= 12) {
                    world.func_175656_a(new BlockPos(x, 67, z), stone.func_176223_P());
                }
            }
        }
        player = new EntityPlayerSP(world);
        player.field_70165_t = 0.5;
        player.field_70163_u = 64;
        player.field_70161_v = 0.5;
        player.field_70122_E = true;
        mc.field_71441_e = world;
        mc.field_71439_g = player;
        mc.func_147118_V().played.clear();
        mc.func_147118_V().playing.clear();
        TornadoClientEffects.fogSmooth = 0;
        LightningEffects.flash = 0;
        for (int i = 0; i < 20; i++) {
            mc.func_71407_l(); // the 20th tick checks whether the player is outdoors
        }
    }

    public static StormObject storm(long id, int type, int stage, double x, double z, int size) {
        StormObject s = new StormObject();
        s.ID = id;
        s.stormType = type;
        s.levelCurIntensityStage = stage;
        s.levelCurStagesIntensity = 0.5F;
        s.size = size;
        s.pos = new Vec3(x, StormObject.layers.get(0), z);
        return s;
    }

    /** a storm handed to the client as the server would */
    public static StormObject add(StormObject storm) {
        ClientTickHandler.weatherManager.getStormObjects().add(storm);
        return storm;
    }
}
