package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

/**
 * The base of node painters: paint and paintSloppy hand on to paintNode, and the colors and
 * stroke come from the node. A selected node is hot and gets a darker fill.
 */
abstract class AbstractNodePainter {

    public void paint(Flags node, Graphics2D g) {
        paintNode(node, g, false);
    }

    public void paintSloppy(Flags node, Graphics2D g) {
        paintNode(node, g, true);
    }

    protected abstract void paintNode(Flags node, Graphics2D g, boolean delimitNodeBounds);

    /**
     * Sets the fill color on g; false when the node has none, so nothing is to be filled.
     */
    protected boolean initializeFill(Flags node, Graphics2D g) {
        Color c = getFillColor(node, isHot(node, g));
        if (c == null) {
            return false;
        }
        g.setColor(c);
        return true;
    }

    /**
     * Sets the line color and stroke on g; false when either is missing, so nothing is to be drawn.
     */
    protected boolean initializeLine(Flags node, Graphics2D g) {
        boolean hot = isHot(node, g);
        Color c = getLineColor(node, hot);
        Stroke s = getLineStroke(node, hot);
        if (c == null || s == null) {
            return false;
        }
        g.setColor(c);
        g.setStroke(s);
        return true;
    }

    protected boolean isHot(Flags node, Graphics2D g) {
        return node.isSelected();
    }

    protected Color getFillColor(Flags node, boolean hot) {
        return hot && node.fillColor != null ? node.fillColor.darker() : node.fillColor;
    }

    protected Color getGradientColor(Flags node, boolean hot) {
        return node.gradientColor;
    }

    protected Color getLineColor(Flags node, boolean hot) {
        return node.lineColor;
    }

    protected Stroke getLineStroke(Flags node, boolean hot) {
        return node.lineStroke;
    }

    /**
     * Gradients are left out when g is asked to render for speed.
     */
    protected boolean useGradient(Graphics2D g) {
        return g.getRenderingHint(RenderingHints.KEY_RENDERING) != RenderingHints.VALUE_RENDER_SPEED;
    }
}
