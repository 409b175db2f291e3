/*
 * Checks that starting the game through GameFixture leaves the mod loaded. Its four blocks and
 * every sound listed in the bundled sounds.json are registered under the weather2 namespace, a
 * client tick reaches the particle handler, and a pre-stitch texture event registers the two radar
 * sprites whose images ship as resources. The fixture is restarted before each test, so neither
 * test depends on the other's state.
 */
package weather2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import extendedrenderer.EventHandler;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Before;
import org.junit.Test;

import weather2.client.tornado.TornadoClientEffects;
import weather2.config.ConfigTornado;

public class ModStartTest {

    @Before
    public void start() throws Exception {
        GameFixture.start();
    }

    /** job 1: the blocks and every sound of sounds.json are registered, and a client tick reaches the effects */
    @Test
    public void loadingRegistersBlocksSoundsAndHandlers() throws Exception {
        // Each block is looked up by object and its registry key is compared as text, so a wrong
        // namespace or path fails here.
        assertEquals("weather2:weather_forecast", Block.field_149771_c.func_177774_c(CommonProxy.blockWeatherForecast).toString());
        assertEquals("weather2:advanced_radar", Block.field_149771_c.func_177774_c(CommonProxy.blockAdvancedRadar).toString());
        assertEquals("weather2:anemometer", Block.field_149771_c.func_177774_c(CommonProxy.blockAnemometer).toString());
        assertEquals("weather2:wind_vane", Block.field_149771_c.func_177774_c(CommonProxy.blockWindVane).toString());
        // The file is read from the test classpath as UTF-8; a missing resource gives a null
        // stream, and building the reader then throws.
        JsonObject sounds = new JsonParser().parse(new InputStreamReader(
                getClass().getResourceAsStream("/assets/weather2/sounds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // This pins the entry count, so the loop below checks all 10 entries and any change to
        // sounds.json must change this number too.
        assertEquals(10, sounds.size());
        for (String name : sounds.keySet()) {
            assertEquals("weather2:" + name, SoundRegistry.get(name).getRegistryName().toString());
        }
        // An unregistered name gives null rather than an exception.
        assertNull(SoundRegistry.get("streaming.unknown"));

        assertNotNull(ClientTickHandler.weatherManager);
        // Zeroing the far plane first means the equality below can hold only if the tick itself
        // wrote the value.
        EventHandler.particleFarPlane = 0;
        GameFixture.mc.func_71407_l();
        assertEquals(ConfigTornado.Client_CloudRenderDistance + 96, EventHandler.particleFarPlane, 0);
    }

    /** job 2: the texture stitch registers both radar icons, and their PNGs ship */
    @Test
    public void textureStitchRegistersRadarIcons() {
        // A fresh map starts with no sprites, so the size check counts only what the posted event
        // adds.
        TextureMap map = new TextureMap();
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(map));
        assertEquals("weather2:radar/radar_icon_cloud", TornadoClientEffects.radarIconCloud.func_94215_i());
        assertEquals("weather2:radar/radar_icon_hail_addon", TornadoClientEffects.radarIconHailNew.func_94215_i());
        assertEquals(2, map.sprites.size());
        assertNotNull(getClass().getResource("/assets/weather2/textures/radar/radar_icon_cloud.png"));
        assertNotNull(getClass().getResource("/assets/weather2/textures/radar/radar_icon_hail_addon.png"));
    }
}
