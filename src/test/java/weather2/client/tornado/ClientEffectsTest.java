/*
 * Drives the client-side weather effects through a started game. Tests add storms with
 * GameFixture.add, set the global wind, run client ticks or post events on the Forge bus. They
 * then read what the handlers leave behind: the static fog and flash values in
 * TornadoClientEffects and LightningEffects, the player's motion and yaw, the particles and sounds
 * the fixture records, and chat lines. The fixture is restarted before each test and mc and played
 * are taken fresh from it. The instrument and sound tests sleep in real time, because the 400 ms
 * reading limit and the sound segments follow the wall clock rather than ticks.
 */
package weather2.client.tornado;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weather2.GameFixture.add;
import static weather2.GameFixture.player;
import static weather2.GameFixture.storm;
import static weather2.client.tornado.TornadoClientEffects.directionName;
import static weather2.client.tornado.TornadoClientEffects.stormWindAt;
import static weather2.client.tornado.TornadoClientEffects.windVectorAt;
import static weather2.weathersystem.storm.StormObject.STATE_FORMING;
import static weather2.weathersystem.storm.StormObject.STATE_HIGHWIND;
import static weather2.weathersystem.storm.StormObject.STATE_THUNDER;
import static weather2.weathersystem.storm.StormObject.TYPE_LAND;
import static weather2.weathersystem.storm.StormObject.TYPE_WATER;

import CoroUtil.util.Vec3;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.Before;
import org.junit.Test;

import weather2.ClientTickHandler;
import weather2.CommonProxy;
import weather2.GameFixture;
import weather2.client.SceneEnhancer;
import weather2.weathersystem.storm.StormObject;
import weather2.weathersystem.wind.WindManager;

/** Jobs 3 to 8, through the mod's start and the events and ticks the game sends, and the wind field (job 9). */
public class ClientEffectsTest {

    private Minecraft mc;
    private List<ISound> played;

    @Before
    public void start() throws Exception {
        GameFixture.start();
        mc = GameFixture.mc;
        // played lists the sounds the fixture's sound handler has started, in order, so tests
        // index it by position.
        played = mc.func_147118_V().played;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            mc.func_71407_l();
        }
    }

    private static void wind(float speed) {
        ClientTickHandler.weatherManager.windMan.windSpeedGlobal = speed; // 22 mph each, blowing to +z
    }

    private static void moveTo(double x, double z) {
        player.field_70165_t = x;
        player.field_70161_v = z;
    }

    private static int overlayDraw() {
        // Returns how many draws one overlay render adds, by reading the tessellator's counter
        // before and after the event; 0 means no flash quad was drawn.
        int draws = Tessellator.func_178181_a().draws;
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
        return Tessellator.func_178181_a().draws - draws;
    }

    /** job 7: a bolt 64 blocks away flashes at once and is heard 3 ticks later; one beyond reach does nothing */
    @Test
    public void lightningFlashAndDelayedThunder() {
        // 400 blocks is past the 256-block scale of the flash, so nothing flashes or draws.
        GameFixture.world.field_73007_j.add(new EntityLightningBolt(GameFixture.world, 400.5, 64, 0.5, false));
        ticks(1);
        assertEquals(0, LightningEffects.flash, 0);
        assertEquals(0, overlayDraw());

        GameFixture.world.field_73007_j.add(new EntityLightningBolt(GameFixture.world, 64.5, 64, 0.5, false));
        ticks(1);
        assertEquals(0.8 * 0.75, LightningEffects.flash, 1e-6); // 1 - 64 / 256 of the full 0.8
        assertEquals(1, overlayDraw());
        // The flash quad's seventh vertex value carries the flash strength, 0.6.
        assertEquals(0.6, Tessellator.func_178181_a().lastDrawn.get(0)[6], 1e-6);
        // 64 blocks at 17.15 blocks a tick take about 3.7 ticks, so the two ticks after the flash
        // stay silent and the third plays the thunder.
        ticks(2);
        assertTrue(played.isEmpty());
        ticks(1); // 64 blocks at 17.15 blocks a tick
        assertEquals(1, played.size());
        assertEquals("minecraft:entity.lightning.thunder", played.get(0).func_147650_b().toString());
        // The thunder volume uses the same 0.75 distance factor as the flash.
        assertEquals(0.75, played.get(0).func_147653_e(), 1e-6);
        // The flash decays by 0.75 each tick: 0.6 after the bolt, then 0.45, 0.3375 and about
        // 0.253.
        assertEquals(0.6 * 0.75 * 0.75 * 0.75, LightningEffects.flash, 1e-6);
        ticks(20);
        assertEquals(1, played.size()); // each bolt is heard once
        assertEquals(0, overlayDraw());
    }

    /** job 3: a thunderstorm's fog, eased 2% a tick and halved indoors */
    @Test
    public void stormFogAimsEasesAndHalvesIndoors() {
        // The id decides the storm's fog roll, and 6 is the one that comes out as fog.
        StormObject cell = add(storm(6, TYPE_LAND, STATE_THUNDER, 43, 0.5, 100)); // fog, 42.5 blocks: half its radius
        ticks(1);
        // The target is 0.4 scaled by 0.75 at this distance; the smoothed value moves 2% of the
        // way from 0 toward 0.3 in one tick, giving 0.006.
        assertEquals(0.4 * 0.75, TornadoClientEffects.fogTarget, 1e-6);
        assertEquals(0.3 * 0.02, TornadoClientEffects.fogSmooth, 1e-6);
        // The player and the storm move by the same offset, keeping the 42.5-block gap, so only
        // the roof changes the target from 0.3 to 0.15.
        moveTo(11.5, 11.5); // under the roof
        cell.pos = new Vec3(54, 200, 11.5);
        ticks(20);
        assertEquals(0.15, TornadoClientEffects.fogTarget, 1e-6);
    }

    @Test
    public void tornadoAndHurricaneFog() {
        // fog, stage 2: the ring ends 13 * 1.1 + 4 + 14 = 32.3 out; 25 blocks past it half strength
        StormObject tornado = add(storm(1, TYPE_LAND, STATE_FORMING + 2, 57.8, 0.5, 50));
        // With the player at x 0.5 the tornado is 57.3 blocks away, which is 25 beyond the ring's
        // 32.3.
        ticks(1);
        assertEquals(0.5 * 0.61 * 0.4 / 0.75, TornadoClientEffects.fogTarget, 1e-6);
        // The tornado is marked dead before the hurricane is added, so only the hurricane shapes
        // the next target.
        tornado.isDead = true;
        StormObject hurricane = add(storm(2, TYPE_WATER, STATE_FORMING + 4, 60.5, 0.5, 300)); // eye 40.5, wall to 85.5
        ticks(1);
        // 60 blocks out lies between the eye at 40.5 and the wall's outer edge at 85.5, which
        // gives the full 0.94 and no eye flag.
        assertEquals(0.94, TornadoClientEffects.fogTarget, 1e-6);
        assertFalse(TornadoClientEffects.playerInCycloneEye);
        // At 20 blocks, inside the eye, the target falls with the fourth power of 20 / 40.5 and
        // the eye flag is set.
        hurricane.pos = new Vec3(20.5, 200, 0.5);
        ticks(1);
        assertEquals(0.7 * Math.pow(20 / 40.5, 4) * 0.94, TornadoClientEffects.fogTarget, 1e-6);
        assertTrue(TornadoClientEffects.playerInCycloneEye);
    }

    private static float fogRed() {
        EntityViewRenderEvent.FogColors colors = new EntityViewRenderEvent.FogColors(0.7F, 0.8F, 1.0F);
        MinecraftForge.EVENT_BUS.post(colors);
        return colors.getRed();
    }

    @Test
    public void fogEventsBlendUnlessBlocked() {
        TornadoClientEffects.fogSmooth = 0.5F;
        // The grey comes from the world's func_72971_b at 1F; with fogSmooth 0.5 the red moves
        // halfway from 0.7 toward it.
        float grey = .08F + .55F * GameFixture.world.func_72971_b(1F);
        assertEquals(0.7 + (grey - 0.7) * 0.5, fogRed(), 1e-6);
        MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.RenderFogEvent());
        assertEquals(72, GlStateManager.fogStart, 1e-4); // 12 chunks
        assertEquals(104, GlStateManager.fogEnd, 1e-4);

        // A fogSmooth of 0.005, the override flag and water at the camera each leave the colour
        // untouched; each is checked with the other two off.
        TornadoClientEffects.fogSmooth = 0.005F;
        assertEquals(0.7, fogRed(), 1e-6);
        TornadoClientEffects.fogSmooth = 0.5F;
        SceneEnhancer.fogOverridding = true;
        assertEquals(0.7, fogRed(), 1e-6);
        SceneEnhancer.fogOverridding = false;
        GameFixture.world.func_175656_a(new BlockPos(0, 65, 0), new Block(Material.field_151586_h).func_176223_P());
        assertEquals(0.7, fogRed(), 1e-6); // water at the camera
    }

    /** job 4: at 110 mph the view shakes up to 1.6 * 0.7^1.3 degrees and the wind pushes, harder in the air */
    @Test
    public void windShakesAndPushesOutdoors() {
        // wind(5) is 110 mph, so the push is 0.0035 * (110² - 40²) / 1000 = 0.03675 along the wind
        // and nothing across it.
        wind(5);
        ticks(1);
        assertEquals(0.0035 * (110 * 110 - 40 * 40) / 1000, player.field_70179_y, 1e-9);
        assertEquals(0, player.field_70159_w, 1e-9);
        assertTrue(player.field_70177_z != 0 && Math.abs(player.field_70177_z) <= 1.6 * Math.pow(0.7, 1.3) + 1e-5);
        // Motion is zeroed so the second tick's push is measured alone; with field_70122_E false
        // it is 1.5 times the ground value.
        player.field_70179_y = 0;
        player.field_70122_E = false;
        ticks(1);
        assertEquals(0.03675 * 1.5, player.field_70179_y, 1e-9);
    }

    @Test
    public void noPushWhenShelteredFlyingOrCreative() {
        wind(5);
        // Each flag is set, checked for one tick and cleared before the next, so each condition
        // alone is shown to stop the push.
        player.field_71075_bZ.field_75100_b = true;
        ticks(1);
        assertEquals(0, player.field_70179_y, 0);
        assertTrue(player.field_70177_z != 0); // the view still shakes
        player.field_71075_bZ.field_75100_b = false;
        player.field_71075_bZ.field_75098_d = true;
        ticks(1);
        assertEquals(0, player.field_70179_y, 0);
        player.field_71075_bZ.field_75098_d = false;
        moveTo(11.5, 11.5);
        // Twenty ticks under the roof run before the yaw is saved, and the next tick must then
        // leave both yaw and motion unchanged.
        ticks(20);
        float yaw = player.field_70177_z;
        ticks(1);
        assertEquals(0, player.field_70179_y, 0);
        assertEquals(yaw, player.field_70177_z, 0); // no shake under the roof
    }

    /** job 5: 88 mph lifts 1 + 58 / 12 = 5 particles at each of 8 points; none below 30 mph or off the ground */
    @Test
    public void groundDustFollowsLocalWind() {
        List<World.Particle> dust = GameFixture.world.particles;
        wind(4);
        // The list is cleared before each tick so it holds only that tick's particles.
        dust.clear();
        ticks(1);
        // 88 mph is 58 over 30, and the integer 58 / 12 is 4, so 5 particles at each of 8 points
        // give 40.
        assertEquals(40, dust.size());
        for (World.Particle p : dust) {
            assertEquals(EnumParticleTypes.BLOCK_DUST, p.type);
            // Each particle carries the state id of the fixture's stone and moves toward +z with
            // the wind.
            assertEquals(Block.func_176210_f(GameFixture.stone.func_176223_P()), p.params[0]);
            assertTrue(p.vz > 0);
        }
        // wind(1) is 22 mph, below the 30 mph start.
        wind(1);
        dust.clear();
        ticks(1);
        assertTrue(dust.isEmpty());
        wind(4);
        moveTo(500.5, 0.5);
        ticks(1);
        assertTrue(dust.isEmpty());
    }

    private String sound(int i) {
        // Joins each recorded sound's path with its func_147655_f value, so one string checks both
        // which sound played and that value.
        return played.get(i).func_147650_b().func_110623_a() + "@" + played.get(i).func_147655_f();
    }

    /** job 6: close and far sounds start at once, restart for a new tornado and after leaving close range */
    @Test
    public void tornadoSoundsPlayAndRestart() throws Exception {
        // The tornado is 30 blocks from the player, inside its close range of 13 * 2.4 + 40 =
        // 71.2, so the destruction, close wind and far sounds all start.
        add(storm(2, TYPE_LAND, STATE_FORMING + 2, 30.5, 0.5, 50)).addonTornadoType = 2; // close range 71.2
        ticks(2);
        assertEquals(3, played.size());
        assertEquals("streaming.destruction@1.0", sound(0));
        assertEquals("streaming.addon_wind_close@1.0", sound(1));
        assertEquals("streaming.storm_far@1.0", sound(2));
        // The close sound's volume falls linearly to 0 at the range edge: 1 - 30 / 71.2 is about
        // 0.579.
        assertEquals(1 - 30 / 71.2, played.get(0).func_147653_e(), 1e-6);
        // The wall clock, not the tick count, decides when the next destruction segment starts, so
        // the test sleeps before the tick that starts it.
        Thread.sleep(7614 - 60);
        ticks(1);
        assertEquals(4, played.size());
        assertEquals("streaming.destruction_0_@1.0", sound(3)); // the next segment
        // The EF3 tornado adds its own three sounds (4 to 7), and its destruction sound carries
        // 0.8 where the EF2 one carried 1.0.
        add(storm(3, TYPE_LAND, STATE_FORMING + 3, 0.5, 20.5, 50)).addonTornadoType = 2; // EF3, close range 80.8
        ticks(1);
        assertEquals(7, played.size());
        assertEquals("streaming.destruction@0.8", sound(4));
        // Leaving close range and coming back restarts the EF3 tornado's destruction and close
        // wind sounds, adding exactly two.
        moveTo(0.5, 120.5); // 100 blocks away: far range only
        ticks(1);
        moveTo(0.5, 0.5);
        ticks(1);
        assertEquals(9, played.size());
        assertEquals("streaming.destruction@0.8", sound(7));
        assertEquals("streaming.addon_wind_close@0.8", sound(8));
    }

    @Test
    public void farLoopFadesAndSoundsEndWithTheStorm() {
        // 160 blocks lies in the outer 15% of the 172.5-block far range, so only the far loop
        // plays, at (172.5 - 160) / (172.5 * 0.15), about 0.483.
        StormObject far = add(storm(2, TYPE_LAND, STATE_FORMING + 2, 0.5, 160.5, 50)); // far range 172.5
        far.addonTornadoType = 2;
        ticks(1);
        assertEquals(1, played.size());
        assertEquals((172.5 - 160) / (172.5 * 0.15), played.get(0).func_147653_e(), 1e-6);
        // Once the storm is dead, the next tick leaves no sound playing.
        far.isDead = true;
        ticks(1);
        assertTrue(mc.func_147118_V().playing.isEmpty());
    }

    private static void click(EntityPlayerSP by, BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(by, pos));
    }

    /** job 8: the radar toggles, the anemometer reads mph (0 under a roof), one reading per 400 ms, client only */
    @Test
    public void instrumentsReadOncePer400ms() throws Exception {
        World world = GameFixture.world;
        BlockPos radar = new BlockPos(-3, 64, 0), meter = new BlockPos(3, 64, -3), roofed = new BlockPos(11, 64, 11);
        world.func_175656_a(radar, CommonProxy.blockWeatherForecast.func_176223_P());
        world.func_175656_a(meter, CommonProxy.blockAnemometer.func_176223_P());
        world.func_175656_a(roofed, CommonProxy.blockWindVane.func_176223_P());
        wind(5);
        // Each click waits 410 ms so the previous reading's 400 ms window has passed; the second
        // radar click comes only 300 ms later and is ignored.
        Thread.sleep(410);
        click(player, radar);
        Thread.sleep(300);
        click(player, radar);
        assertEquals(1, player.chat.size());
        Thread.sleep(410);
        click(player, new BlockPos(0, 63, 0)); // not an instrument: does not take the 400 ms
        click(player, radar);
        Thread.sleep(410);
        click(player, meter);
        Thread.sleep(410);
        click(player, roofed);
        // The two counted radar clicks step through the modes in order: reflectivity first, then
        // the logo.
        assertEquals("§bRadar mode: §fReflectivity (dBZ)", player.chat.get(0));
        assertEquals("§bRadar mode: §fLogo", player.chat.get(1));
        // The meter reading is parsed from the line's digits and must lie within 5% of the 110 mph
        // global wind.
        int mph = Integer.parseInt(player.chat.get(2).replaceAll("[^0-9]", ""));
        assertTrue(mph >= 104 && mph <= 116); // 110 mph within 5%
        assertEquals("§bWind: §f0 mph", player.chat.get(3));

        Thread.sleep(410);
        // A player in a World built with false gets no chat line from the same click on a forecast
        // block.
        World server = new World(false);
        server.func_175656_a(radar, CommonProxy.blockWeatherForecast.func_176223_P());
        EntityPlayerSP onServer = new EntityPlayerSP(server);
        click(onServer, radar);
        assertTrue(onServer.chat.isEmpty());
    }

    /** job 9: global wind and gusts, a storm's wind spiralling inward, a hurricane's wind taking over */
    @Test
    public void windField() {
        WindManager w = ClientTickHandler.weatherManager.windMan;
        w.windSpeedGlobal = 2;
        w.windAngleGlobal = 90;
        // Speed 2 gives 44 mph, and angle 90 gives the direction (-1, 0).
        assertArrayEquals(new double[]{44, -1, 0}, TornadoClientEffects.baseWind(), 1e-9);
        // While windTimeGust is above 0, the gust's speed and angle replace the global ones: 3
        // gives 66 mph toward (0, -1). Resetting it afterwards keeps the gust out of the storm
        // checks below.
        w.windTimeGust = 5;
        w.windSpeedGust = 3;
        w.windAngleGust = 180;
        assertArrayEquals(new double[]{66, 0, -1}, TornadoClientEffects.baseWind(), 1e-9);
        w.windTimeGust = 0;

        StormObject cell = add(storm(1, TYPE_LAND, STATE_HIGHWIND, 0, 0, 100));
        // At 40 blocks, half the radius, the speed is 55 * 0.5^0.6, about 36.3. The direction is
        // the tangent plus 0.35 of it turned inward, normalised: (-0.35, 1) / len.
        cell.addonSizeMode = 1; // 55 mph over a radius of 80
        double len = Math.sqrt(0.35 * 0.35 + 1);
        assertArrayEquals(new double[]{55 * Math.pow(0.5, 0.6), -0.35 / len, 1 / len, 0}, stormWindAt(40, 0), 1e-9);
        // 44 mph beats 36.3, so windVectorAt returns the global wind.
        assertArrayEquals(new double[]{44, -1, 0}, windVectorAt(null, 40, 64, 0), 1e-9); // the global wind is stronger
        cell.isDead = true;
        // With the cell dead, only the hurricane 60 blocks away acts. Its 56 * (25 / 60)^0.55,
        // about 34.6 mph, is returned even though the global 44 mph is stronger, with a quarter of
        // the tangent turned inward toward +x.
        add(storm(2, TYPE_WATER, STATE_FORMING, 100, 0, 60)); // C0 at 56 mph, closed eye, wall to 25
        double mph = 56 * Math.pow(25 / 60.0, 0.55);
        len = Math.sqrt(0.25 * 0.25 + 1);
        assertArrayEquals(new double[]{mph, 0.25 / len, -1 / len}, windVectorAt(null, 40, 64, 0), 1e-9);
        double measured = TornadoClientEffects.measureWindMph(null, new Vec3(40, 64, 0));
        assertTrue(measured >= mph * 0.95 && measured <= mph * 1.05);

        // directionName takes angles below 0 and above 360; here 350, 90, -90 and 405 each get a
        // name.
        assertEquals("güneye", directionName(350));
        assertEquals("batıya", directionName(90));
        assertEquals("doğuya", directionName(-90));
        assertEquals("güneybatıya", directionName(405));
    }
}
