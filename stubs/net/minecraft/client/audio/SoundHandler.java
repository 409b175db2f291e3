// Stand-in for Minecraft 1.12's SoundHandler: plays declared sounds (no audio) and keeps them so a run can read them.
package net.minecraft.client.audio;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class SoundHandler {

    /** every sound started, in order */
    public final List<ISound> played = new ArrayList<>();
    /** the tickable sounds still playing */
    public final List<ITickableSound> playing = new ArrayList<>();
    private final Map<String, JsonObject> soundsJson = new HashMap<>();

    /** plays the sound when its event is declared in its domain's sounds.json (vanilla ones always) */
    public void func_147682_a(ISound sound) {
        ResourceLocation name = sound.func_147650_b();
        if (!"minecraft".equals(name.func_110624_b())
                && !declared(name.func_110624_b()).has(name.func_110623_a())) {
            System.out.println("[sound] Unable to play unknown soundEvent: " + name);
            return;
        }
        played.add(sound);
        if (sound instanceof ITickableSound) {
            playing.add((ITickableSound) sound);
        }
    }

    /** ticks the playing sounds and drops those that are done */
    public void func_73660_a() {
        for (ITickableSound sound : new ArrayList<>(playing)) {
            sound.func_73660_a();
            if (sound.func_147667_k()) {
                playing.remove(sound);
            }
        }
    }

    private JsonObject declared(String domain) {
        return soundsJson.computeIfAbsent(domain, d -> {
            try (InputStream in = SoundHandler.class.getResourceAsStream("/assets/" + d + "/sounds.json")) {
                return in == null ? new JsonObject()
                        : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        });
    }
}
