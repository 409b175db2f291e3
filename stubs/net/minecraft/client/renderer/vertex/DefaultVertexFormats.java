// Stand-in for Minecraft 1.12's DefaultVertexFormats.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {

    public static final VertexFormat field_181706_f = new VertexFormat(); // position + colour
}
