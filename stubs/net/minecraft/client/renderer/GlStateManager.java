// Stand-in for Minecraft 1.12's GlStateManager: no OpenGL; records the state set so a run can read it.
package net.minecraft.client.renderer;

public class GlStateManager {

    public enum FogMode {
        LINEAR, EXP, EXP2
    }

    public static int matrixDepth;
    public static float[] translation = new float[3];
    public static boolean lighting = true, texture2D = true, blend, depthMask = true, cull = true;
    public static int[] blendFunc = new int[4];
    public static float[] color = {1, 1, 1, 1};
    public static FogMode fogMode;
    public static float fogStart, fogEnd;

    public static void func_179094_E() {
        matrixDepth++;
    }

    public static void func_179121_F() {
        matrixDepth--;
    }

    /**
     * Only the latest offset is stored, and a matrix pop does not restore it; in Minecraft,
     * translations compose on the current matrix and popping returns the earlier one.
     */
    public static void func_179109_b(float x, float y, float z) {
        translation = new float[]{x, y, z};
    }

    public static void func_179140_f() {
        lighting = false;
    }

    public static void func_179145_e() {
        lighting = true;
    }

    public static void func_179090_x() {
        texture2D = false;
    }

    public static void func_179098_w() {
        texture2D = true;
    }

    public static void func_179147_l() {
        blend = true;
    }

    public static void func_179084_k() {
        blend = false;
    }

    public static void func_179120_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        blendFunc = new int[]{srcRgb, dstRgb, srcAlpha, dstAlpha};
    }

    public static void func_179132_a(boolean flag) {
        depthMask = flag;
    }

    public static void func_179129_p() {
        cull = false;
    }

    public static void func_179089_o() {
        cull = true;
    }

    public static void func_179131_c(float r, float g, float b, float a) {
        color = new float[]{r, g, b, a};
    }

    public static void func_187430_a(FogMode mode) {
        fogMode = mode;
    }

    public static void func_179102_b(float start) {
        fogStart = start;
    }

    public static void func_179153_c(float end) {
        fogEnd = end;
    }
}
