// Stand-in for Minecraft 1.12's TextureMap: registers sprites by name, saying so when a sprite's PNG is missing.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureMap {

    public final Map<String, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlasSprite func_174942_a(ResourceLocation location) {
        String png = "/assets/" + location.func_110624_b() + "/textures/" + location.func_110623_a() + ".png";
        if (TextureMap.class.getResource(png) == null) {
            System.out.println("[texture] Missing texture " + png + " for sprite " + location);
        }
        return sprites.computeIfAbsent(location.toString(), TextureAtlasSprite::new);
    }
}
