/*
 * Creates a SoundEvent for each fixed name in the mod's namespace, registers it with the Forge
 * sound registry and keeps it in a map. get can then find it by its bare name, but only after
 * register has run; before that every lookup returns null.
 */
package weather2;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.IForgeRegistry;

/** The mod's sound events by name; each is declared in assets/weather2/sounds.json. */
public class SoundRegistry {

    private static final String[] NAMES = {"streaming.destruction", "streaming.destruction_0_",
            "streaming.destruction_1_", "streaming.destruction_2_", "streaming.destruction_s",
            "streaming.addon_wind_close", "streaming.addon_wind_close_0_", "streaming.addon_wind_close_1_",
            "streaming.addon_wind_close_2_", "streaming.storm_far"};
    /**
     * Keys are the bare names such as "streaming.storm_far", without the mod prefix; a second
     * register call replaces the stored entries.
     */
    private static final Map<String, SoundEvent> events = new HashMap<>();

    public static void register(IForgeRegistry<SoundEvent> registry) {
        for (String name : NAMES) {
            SoundEvent event = new SoundEvent(new ResourceLocation(Weather.modID, name)).setRegistryName(Weather.modID, name);
            registry.register(event);
            events.put(name, event);
        }
    }

    /** the registered sound event, null for an unknown name */
    public static SoundEvent get(String name) {
        return events.get(name);
    }
}
