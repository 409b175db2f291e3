package weather2.weathersystem.storm;

import static org.junit.Assert.assertEquals;

import CoroUtil.util.Vec3;

import org.junit.Test;

import weather2.client.tornado.TornadoClientEffects;
import weather2.client.tornado.TornadoVisualsExtra;

public class TornadoWindTest {

    static StormObject storm(int type, int stage, float progress) {
        StormObject s = new StormObject();
        s.stormType = type;
        s.levelCurIntensityStage = stage;
        s.levelCurStagesIntensity = progress;
        s.pos = new Vec3(0, 200, 0);
        return s;
    }

    /** job 13: EF stage, wind and core of a cone tornado, and the sound ranges built on them */
    @Test
    public void tornadoWind() {
        StormObject t = storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 2, 0.5F);
        t.addonTornadoType = 2; // cone: shape factor 1, base 10 + 8 * 2 = 26
        assertEquals(2, TornadoWind.getEFStage(t));
        assertEquals(123, TornadoWind.getMaxWindMph(t), 1e-9);
        assertEquals(13, TornadoWind.getCoreRadius(t), 1e-9);
        assertEquals(123, TornadoWind.getWindMphAt(t, 10, 0), 1e-9);
        assertEquals(61.5, TornadoWind.getWindMphAt(t, 0, 26), 1e-9);
        assertEquals(13 * 2.4 + 40, TornadoClientEffects.destructionRange(t), 1e-9);
        t.tornadoVisualsExtra = new TornadoVisualsExtra();
        t.tornadoVisualsExtra.lastBaseR = 20;
        assertEquals(20, TornadoClientEffects.tornadoRadius(t), 1e-9);
        assertEquals(190, TornadoClientEffects.farRange(t), 1e-9);

        assertEquals(5, TornadoWind.getEFStage(storm(StormObject.TYPE_LAND, StormObject.STATE_FORMING + 9, 0)));
        assertEquals(-1, TornadoWind.getEFStage(storm(StormObject.TYPE_LAND, StormObject.STATE_HAIL, 0)));
        assertEquals(0, TornadoWind.getMaxWindMph(storm(StormObject.TYPE_WATER, StormObject.STATE_FORMING + 2, 0)), 0);
    }
}
