// Stand-in for Minecraft 1.12's Tessellator: one buffer; a draw keeps its vertices in lastDrawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {

    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();
    public List<double[]> lastDrawn = new ArrayList<>();
    public int draws;

    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    public BufferBuilder func_178180_c() {
        return buffer;
    }

    public void func_78381_a() {
        lastDrawn = buffer.vertices;
        draws++;
    }
}
