package weather2;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.SoundEvent;

/** The mod's sound events by name. */
public class SoundRegistry {

    private static final Map<String, SoundEvent> events = new HashMap<>();

    /** the registered sound event, null for an unknown name */
    public static SoundEvent get(String name) {
        return events.get(name);
    }
}
