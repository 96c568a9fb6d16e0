package app.geom;

/**
 * A rectangle given by its upper-left corner and size, with fields that are changed in place.
 */
public class Frame {
    public double x;
    public double y;
    public double width;
    public double height;

    public Frame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * With closed set, points on the border count as inside.
     */
    public boolean contains(double px, double py, boolean closed) {
        if (closed) {
            return px >= x && py >= y && px <= x + width && py <= y + height;
        }
        return px > x && py > y && px < x + width && py < y + height;
    }
}
