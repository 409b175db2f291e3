// Stand-in for Minecraft 1.12's BufferBuilder: collects vertices {x, y, z, r, g, b, a} instead of drawing them.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {

    public int mode;
    public List<double[]> vertices = new ArrayList<>();
    private double[] vertex = new double[7];

    /** begin: a new list of vertices in the GL mode */
    public void func_181668_a(int glMode, VertexFormat format) {
        mode = glMode;
        vertices = new ArrayList<>();
    }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        vertex = new double[]{x, y, z, 1, 1, 1, 1};
        return this;
    }

    public BufferBuilder func_181666_a(float r, float g, float b, float a) {
        vertex[3] = r;
        vertex[4] = g;
        vertex[5] = b;
        vertex[6] = a;
        return this;
    }

    public void func_181675_d() {
        vertices.add(vertex);
    }
}
