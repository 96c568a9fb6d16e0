package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Paints the outer shadow of a node: a rounded rectangle of the node's size in the shadow color,
 * moved right and down by the shadow size.
 */
final class PaintUtils {
    static final Color DEFAULT_SHADOW_COLOR = new Color(0, 0, 0, 96);

    private Color color = DEFAULT_SHADOW_COLOR;
    private double size;

    /**
     * A shadow is painted when the painter has shadows enabled.
     */
    static boolean shouldPaintShadow(Flags node, Graphics2D g, boolean enabled) {
        return enabled;
    }

    void setColor(Color color) {
        this.color = color;
    }

    void setSize(double size) {
        this.size = size;
    }

    void paintShadow(Graphics2D g, double x, double y, double w, double h) {
        Color old = g.getColor();
        g.setColor(color);
        g.fill(new RoundRectangle2D.Double(x + size, y + size, w, h, size, size));
        g.setColor(old);
    }
}
