package app.geom;

/**
 * A rectangular region given by its anchor corner and size.
 */
public class Region {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public Region(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
