// Stand-in for extendedrenderer's EventHandler (outside particle renderer): its settings as plain fields, nothing drawn.
package extendedrenderer;

public class EventHandler {

    public static float particleFarPlane = 128F;
    public static boolean particlesAfterTranslucent = false;
    public static boolean particleFogExtend = false;
}
