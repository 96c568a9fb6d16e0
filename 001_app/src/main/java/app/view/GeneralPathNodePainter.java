package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Paints nodes, using a specified <code>GeneralPath</code> that is scaled
 * to the bounds of the node.
 */
public class GeneralPathNodePainter extends AbstractNodePainter implements em {

    /**
     * the shape to be used as path
     */
    private final GeneralPath path;

    /**
     * Creates a new <code>GeneralPathNodePainter</code> instance.
     *
     * @param gfx The base path from which the node shape will be drawn.
     */
    public GeneralPathNodePainter(GeneralPath gfx) {
        // The path is kept by reference, so later changes to it affect every node painted
        // afterwards.
        path = gfx;
    }

    /**
     * The path is in unit space: (0,0) maps to the node's top-left corner and (1,1) to its
     * bottom-right corner.
     */
    protected void paintNode(Flags node, Graphics2D gfx, boolean delimitNodeBounds) {
        AffineTransform transform = new AffineTransform();
        transform.translate(node.getX(), node.getY());
        transform.scale(node.getWidth(), node.getHeight());
        Shape shape;
        //the transformed shape is created while holding the lock of the path
        synchronized (path) {
            shape = path.createTransformedShape(transform);
        }
        if (initializeFill(node,gfx)) {
            //fill the interior of the node
            gfx.fill(shape);
        }
        if (initializeLine(node,gfx)) {
            //draw the outline of the node
            gfx.draw(shape);
        }
    }

    /**
     * The hot state is ignored, so hot nodes get the same fill color as other nodes.
     */
    protected Color getFillColor(Flags node, boolean hot) {
        return super.getFillColor(node, false);
    }

    /**
     * Returns whether the given point lies within the scaled path of the node.
     */
    public boolean containsPoint(Flags node, double px, double py) {
        // This inverts the transform in paintNode, mapping the point into the path's unit space. A
        // zero node width or height gives an infinite or NaN coordinate.
        return path.contains((px - node.getX()) / node.getWidth(), (py - node.getY()) / node.getHeight());
    }
}
