package app.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * A node as it is drawn: its bounds, colors and selection. The static flags switch the library
 * to other branches; both are false unless set.
 */
public abstract class Flags {
    static boolean flowFlag;
    static boolean none;

    double x;
    double y;
    double width;
    double height;
    boolean selected;
    private boolean suspended;
    Color fillColor = Color.WHITE;
    Color gradientColor;
    Color lineColor = Color.BLACK;
    Stroke lineStroke = new BasicStroke(1f);

    protected Flags(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void paint(Graphics2D g);

    public abstract void paintSloppy(Graphics2D g);

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Rectangle2D.Double getBoundingBox() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    /**
     * Grows r to also cover the node; an r with a negative size is empty and becomes the node's
     * bounds.
     */
    public void computeBounds(Rectangle r) {
        r.add(getBoundingBox().getBounds());
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
