// Stand-in for CoroUtil's Vec3 (outside library, served by no registry): a plain 3D point.
package CoroUtil.util;

public class Vec3 {

    public double xCoord, yCoord, zCoord;

    public Vec3(double x, double y, double z) {
        xCoord = x;
        yCoord = y;
        zCoord = z;
    }
}
