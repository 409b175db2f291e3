/*
 * Runs the mod end to end without a real game. It loads the mod through Loader and prints the
 * registered instrument block names. It builds a dirt floor with a plank roof, places the
 * instruments and stands a player at (0.5, 64, 0.5). It then ticks the client so ClientTickHandler
 * creates the client weather manager, adds three storms and a wind, and ticks again while printing
 * fog, view, wind push and particle counts. After that it drives the fog events, right-clicks on
 * instruments, two lightning bolts and a walk into the hurricane. The steps depend on order:
 * storms can only be added once the first tick has created the weather manager.
 */
import CoroUtil.util.Vec3;

import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Loader;

import weather2.ClientTickHandler;
import weather2.CommonProxy;
import weather2.Weather;
import weather2.client.tornado.TornadoClientEffects;
import weather2.weathersystem.storm.StormObject;

/** Plays the game's part: loads the mod as Forge would, builds a world and a player, sends storms, events and ticks. */
public class GameExample {

    static final Minecraft mc = new Minecraft();

    public static void main(String[] args) throws Exception {
        // Loading has to come first, because CommonProxy fills its block fields only in its block
        // registry handler, which the proxy registers during preInit; reading them earlier would
        // print nulls.
        Loader.loadClientMod(Weather.class);
        System.out.println("[load] blocks: " + Block.field_149771_c.func_177774_c(CommonProxy.blockWeatherForecast) + ", "
                + Block.field_149771_c.func_177774_c(CommonProxy.blockAdvancedRadar) + ", "
                + Block.field_149771_c.func_177774_c(CommonProxy.blockAnemometer) + ", "
                + Block.field_149771_c.func_177774_c(CommonProxy.blockWindVane));

        World world = new World(true);
        Block dirt = vanilla("dirt", Material.field_151576_e);
        Block planks = vanilla("planks", Material.field_151575_d);
        // An 81 by 81 floor over -40..40 at y 63, so the player at y 64 stands on it and every
        // storm effect near the origin has ground below.
        for (int x = -40; x <= 40; x++) {
            for (int z = -40; z <= 40; z++) {
                world.func_175656_a(new BlockPos(x, 63, z), dirt.func_176223_P());
            }
        }
        for (int x = 4; x <= 6; x++) {
            for (int z = 4; z <= 6; z++) {
                world.func_175656_a(new BlockPos(x, 67, z), planks.func_176223_P()); // the roof
            }
        }
        // The anemometer at (5, 64, 5) stands under the plank roof that spans x and z 4..6 at y
        // 67, while the one at (3, 64, -3) has open sky, so the two give a covered and an
        // uncovered reading.
        BlockPos radar = new BlockPos(-3, 64, 0), anemometer = new BlockPos(3, 64, -3), roofed = new BlockPos(5, 64, 5);
        world.func_175656_a(radar, CommonProxy.blockWeatherForecast.func_176223_P());
        world.func_175656_a(new BlockPos(-3, 64, 2), CommonProxy.blockAdvancedRadar.func_176223_P());
        world.func_175656_a(anemometer, CommonProxy.blockAnemometer.func_176223_P());
        world.func_175656_a(roofed, CommonProxy.blockAnemometer.func_176223_P());
        world.func_175656_a(new BlockPos(3, 64, 3), CommonProxy.blockWindVane.func_176223_P());
        EntityPlayerSP player = new EntityPlayerSP(world);
        // The player stands at the centre of block (0, 64, 0) on the floor and is marked on the
        // ground.
        player.field_70165_t = 0.5;
        player.field_70163_u = 64;
        player.field_70161_v = 0.5;
        player.field_70122_E = true;
        mc.field_71441_e = world;
        mc.field_71439_g = player;

        TextureMap atlas = new TextureMap();
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(atlas));
        System.out.println("[textures] sprites: " + atlas.sprites.keySet());

        // ClientTickHandler.weatherManager is null until a tick's END phase finds a world, so the
        // storms below can only be added after this tick.
        mc.func_71407_l(); // the first tick brings the client's weather manager
        // the server's part: a wedge tornado (EF2) 60 blocks east, a hurricane (C4) to the north, a thunderstorm cell
        ClientTickHandler.weatherManager.getStormObjects().add(storm(1, StormObject.TYPE_LAND, StormObject.STATE_FORMING + 2, 60, 0, 100));
        // Stage FORMING + 4 gives 8. The water type makes it a cyclone rather than a tornado, 330
        // blocks north with radius 300.
        ClientTickHandler.weatherManager.getStormObjects().add(storm(2, StormObject.TYPE_WATER, StormObject.STATE_FORMING + 4, 0, -330, 300));
        ClientTickHandler.weatherManager.getStormObjects().add(storm(6, StormObject.TYPE_LAND, StormObject.STATE_THUNDER, -40, -40, 100));
        // Set directly on the client's wind manager, as the server's wind update would.
        ClientTickHandler.weatherManager.windMan.windSpeedGlobal = 1.0F;
        ClientTickHandler.weatherManager.windMan.windAngleGlobal = 45F;

        for (int t = 1; t <= 100; t++) {
            player.field_70159_w = player.field_70179_y = 0; // the game spends the motion each tick
            mc.func_71407_l();
            // Prints on ticks 25, 50, 75 and 100, four lines in all.
            if (t % 25 == 0) {
                System.out.printf("[tick %3d] fog target %.3f, fog %.3f, view yaw %.2f pitch %.2f, wind push %.4f %.4f, dust particles %d%n",
                        t, TornadoClientEffects.fogTarget, TornadoClientEffects.fogSmooth, player.field_70177_z,
                        player.field_70125_A, player.field_70159_w, player.field_70179_y, world.particles.size());
            }
        }
        // The sound list has grown over all the ticks so far, so this lists every sound started
        // since loading.
        System.out.printf("[sound] %d started:%n", mc.func_147118_V().played.size());
        mc.func_147118_V().played.forEach(s -> System.out.printf("   %s volume %.2f pitch %.1f%n",
                s.func_147650_b(), s.func_147653_e(), s.func_147655_f()));

        // The handlers may change this starting sky colour, and the print shows the result beside
        // the original 0.7 0.8 1.0.
        EntityViewRenderEvent.FogColors colors = new EntityViewRenderEvent.FogColors(0.7F, 0.8F, 1.0F);
        MinecraftForge.EVENT_BUS.post(colors);
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.RenderFogEvent());
        System.out.printf("[fog] colour %.3f %.3f %.3f (sky 0.7 0.8 1.0), %s from %.1f to %.1f%n", colors.getRed(),
                colors.getGreen(), colors.getBlue(), GlStateManager.fogMode, GlStateManager.fogStart, GlStateManager.fogEnd);

        // The radar is clicked twice, then each anemometer once; sleeping 410 ms keeps every click
        // past the 400 ms gap between readings.
        for (BlockPos pos : new BlockPos[]{radar, radar, anemometer, roofed}) {
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
            Thread.sleep(410); // one reading per 400 ms
        }
        player.chat.forEach(line -> System.out.println("[chat] " + line));

        // lightning: a bolt 100 blocks away and one 400 blocks away, beyond reach
        world.field_73007_j.add(new EntityLightningBolt(world, 100.5, 64, 0.5, false));
        world.field_73007_j.add(new EntityLightningBolt(world, 0.5, 64, 400.5, false));
        // Seven ticks give the 5-tick thunder delay time to arrive and let the flash fade by a
        // quarter per tick.
        for (int t = 1; t <= 7; t++) {
            // The sound count is taken before the tick, so only sounds started in this tick are
            // listed.
            int sounds = mc.func_147118_V().played.size();
            mc.func_71407_l();
            // The draw count is taken before the overlay event; a higher count afterwards means
            // the overlay drew a flash.
            int draws = Tessellator.func_178181_a().draws;
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
            System.out.printf("[lightning tick %d] screen flash %s%s%n", t, Tessellator.func_178181_a().draws == draws
                    ? "none" : String.format("alpha %.2f", Tessellator.func_178181_a().lastDrawn.get(0)[6]),
                    mc.func_147118_V().played.subList(sounds, mc.func_147118_V().played.size()).stream()
                            .map(s -> String.format(", %s volume %.2f", s.func_147650_b(), s.func_147653_e()))
                            .collect(Collectors.joining()));
        }

        // z -320 is 10 blocks from the hurricane centre at z -330.
        player.field_70161_v = -320; // walk into the hurricane's eye
        for (int t = 0; t < 20; t++) {
            mc.func_71407_l();
        }
        System.out.printf("[eye] in the eye: %b, fog target %.3f%n", TornadoClientEffects.playerInCycloneEye,
                TornadoClientEffects.fogTarget);
    }

    /**
     * Registers a block under a bare name (no mod namespace) with hardness 0.5.
     */
    static Block vanilla(String name, Material material) {
        Block block = new Block(material).func_149711_c(0.5F);
        Block.field_149771_c.func_82595_a(new ResourceLocation(name), block);
        return block;
    }

    /**
     * Each storm precipitates, so getStormsAround includes it whatever its stage. It sits at the
     * height of the lowest cloud layer, 200, with stage progress 0.5.
     */
    static StormObject storm(long id, int type, int stage, double x, double z, int size) {
        StormObject s = new StormObject();
        s.ID = id;
        s.stormType = type;
        s.levelCurIntensityStage = stage;
        s.levelCurStagesIntensity = 0.5F;
        s.attrib_precipitation = true;
        s.size = size;
        s.pos = new Vec3(x, StormObject.layers.get(0), z);
        return s;
    }
}
