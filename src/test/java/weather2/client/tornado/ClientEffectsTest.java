package weather2.client.tornado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Before;
import org.junit.Test;

import weather2.GameFixture;

/** Jobs 3 to 8, through the mod's start and the events and ticks the game sends. */
public class ClientEffectsTest {

    private Minecraft mc;
    private List<ISound> played;

    @Before
    public void start() throws Exception {
        GameFixture.start();
        mc = GameFixture.mc;
        played = mc.func_147118_V().played;
        played.clear();
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            mc.func_71407_l();
        }
    }

    private static int overlayDraw() {
        int draws = Tessellator.func_178181_a().draws;
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
        return Tessellator.func_178181_a().draws - draws;
    }

    /** job 7: a bolt 64 blocks away flashes at once and is heard 3 ticks later; one beyond reach does nothing */
    @Test
    public void lightningFlashAndDelayedThunder() {
        GameFixture.world.field_73007_j.add(new EntityLightningBolt(GameFixture.world, 400.5, 64, 0.5, false));
        ticks(1);
        assertEquals(0, LightningEffects.flash, 0);
        assertEquals(0, overlayDraw());

        GameFixture.world.field_73007_j.add(new EntityLightningBolt(GameFixture.world, 64.5, 64, 0.5, false));
        ticks(1);
        assertEquals(0.8 * 0.75, LightningEffects.flash, 1e-6); // 1 - 64 / 256 of the full 0.8
        assertEquals(1, overlayDraw());
        assertEquals(0.6, Tessellator.func_178181_a().lastDrawn.get(0)[6], 1e-6);
        ticks(2);
        assertTrue(played.isEmpty());
        ticks(1); // 64 blocks at 17.15 blocks a tick
        assertEquals(1, played.size());
        assertEquals("minecraft:entity.lightning.thunder", played.get(0).func_147650_b().toString());
        assertEquals(0.75, played.get(0).func_147653_e(), 1e-6);
        assertEquals(0.6 * 0.75 * 0.75 * 0.75, LightningEffects.flash, 1e-6);
        ticks(20);
        assertEquals(1, played.size()); // each bolt is heard once
        assertEquals(0, overlayDraw());
    }
}
