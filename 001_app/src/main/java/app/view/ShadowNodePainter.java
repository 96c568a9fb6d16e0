package app.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Draws the shapes of nodes including a shadow effect.
 */
public class ShadowNodePainter extends AbstractNodePainter implements em {

    /* key that specifies whether the shadows are to be drawn or not */
    public static final String SHADOW_PAINTING_KEY = "y.view.ShadowNodePainter.SHADOW_PAINTING";

    /* size of the shadow, also used as corner radius */
    private double shadowOffset;

    /* boolean for if the shadows should be painted or not */
    private boolean enabled;

    /* Color for the shadow underneath the node */
    private Color shadowColor;

    /**
     * Creates a new <code>ShadowNodePainter</code> instance.
     */
    public ShadowNodePainter() {
        // The offset of 3.0 is also the default corner radius, because getCornerRadius returns it.
        shadowOffset = 3.0;
        enabled = true;
        shadowColor = PaintUtils.DEFAULT_SHADOW_COLOR;
    }
    
    /**
     * With delimitNodeBounds set, only a plain rectangle is drawn, and the layered shadow parts
     * follow only when Flags.flowFlag is also set.
     */
    protected void paintNode(Flags node, Graphics2D gfx, boolean delimitNodeBounds) {
        if (delimitNodeBounds) {
            paintShadowShape(node, gfx);
            if (!Flags.flowFlag) {
                return;
            }
        }
        paintShadowParts(node, gfx);
    }

    /**
     * Fills and outlines the bounding box with its coordinates cast to int, so the fractional
     * parts of the bounds are dropped.
     */
    private void paintShadowShape(Flags node, Graphics2D ctx) {
        Rectangle2D.Double roundRect = node.getBoundingBox();
        if (initializeFill(node,ctx)){
            //fill node with a rectangle of interior of node
            ctx.fillRect((int) roundRect.getX(),(int) roundRect.getY(),(int) roundRect.getWidth(),(int) roundRect.getHeight());
        }
        if (initializeLine(node,ctx)) {
            ctx.drawRect((int) roundRect.getX(),(int) roundRect.getY(),(int) roundRect.getWidth(),(int) roundRect.getHeight());
        }
    }

    private void paintShadowParts(Flags node, Graphics2D gfx) {
        // The order matters. The outer shadow goes first so the fill covers it. The outline
        // follows the fill so it stays visible. The soft shadow is painted last, on top of both.
        paintOuterShadow(node, gfx);
        fillBackground(node, gfx);
        drawOutline(node, gfx);
        paintSoftShadow(node, gfx);
    }

    protected void paintOuterShadow(Flags node, Graphics2D ctx) {
        if (PaintUtils.shouldPaintShadow(node, ctx, isShadowPainted(node))) {
            PaintUtils pUtils = RenderContext.getInstance().paintUtils;
            pUtils.setColor(getNodeShadowColor(node));
            // The shadow size is the corner radius, which equals the shadow offset by default.
            pUtils.setSize(getCornerRadius(node));
            pUtils.paintShadow(ctx, node.getX(), node.getY(), node.getWidth(), node.getHeight());
        }
    }

    protected void fillBackground(Flags node, Graphics2D gfx) {
        // The previous color is restored even when there is no fill color. A null fill color
        // leaves the node unfilled.
        Color oldC = gfx.getColor();
        Color c = getFillColor(node, isHot(node, gfx));
        if (c != null) {
            gfx.setColor(c);
            gfx.fill(createRoundRect(node));
        }
        gfx.setColor(oldC);
    }

    protected void drawOutline(Flags node, Graphics2D gfx) {
        Stroke oldStroke = gfx.getStroke();
        Color oldC = gfx.getColor();
        boolean hot = isHot(node, gfx);
        Color col = getLineColor(node, hot);
        // Nothing is drawn unless both a line color and a stroke are available. The stroke and
        // color are restored in either case.
        if (col != null) {
            Stroke s = getLineStroke(node, hot);
            if (s != null) {
                gfx.setColor(col);
                gfx.setStroke(s);
                gfx.draw(createRoundRect(node));
            }
        }
        gfx.setStroke(oldStroke);
        gfx.setColor(oldC);
    }

    /**
     * Fills a soft shadow contour over the upper-left part of the node. If setupShadowPaint
     * returns false, the paint was never changed, and restoring it has no effect.
     */
    protected void paintSoftShadow(Flags node, Graphics2D ctx) {
        //save the old paint for gfx,that is currently used.
        Paint oldPaint = ctx.getPaint();
        //setupShadowPaint sets the Paint used to create the effect
        if (setupShadowPaint(node, ctx)) {
            float[] shadowDim = computeShadowDimensions(node);

            float x = (float) node.getX();
            float y = (float) node.getY();

            float w = shadowDim[0];
            float h = shadowDim[1];
            float r = shadowDim[2];
            //Factor for the shrunk size
            float c = shadowDim[3];
            
            // Coordinates are relative to the node origin and to the shrunk w by h shadow size,
            // not the full node. The contour rounds the upper-left corner and runs along the top.
            // It then rounds the upper-right corner and curves to a point c below and right of the
            // shadow center. From there it reaches the lower-left corner and closes up the left
            // edge. Each edge lies c outside the r inset.
            GeneralPath path = new GeneralPath();
            
            //contour of the soft shadow
            // start at upper left corner
            path.moveTo(x + r - c, y + r);
            path.quadTo(x + r - c, y + r - c, x + r, y + r - c);
            
            // upper right corner
            path.lineTo(x + w - r, y + r - c);
            path.quadTo(x + w - r + c, y + r - c, x + w - r + c, y + r);
            
            // towards the center
            path.quadTo(x + w - r + c, y + r + c, x + w * 0.5f + c, y + h * 0.5f + c);
            
            // lower left corner
            path.quadTo(x + r + c, y + h - r + c, x + r, y + h - r + c);
            path.quadTo(x + r - c, y + h - r + c, x + r - c, y + h - r);
            
            path.closePath();
            
            ctx.fill(path);
        }
        //reset the Gfx with the old Paint which was used before
        ctx.setPaint(oldPaint);
    }

    /**
     * Sets up the graphics object for drawing the soft shadow contour by setting the appropriate paint object.
     * If the node is selected, nothing is done.
     *
     * @param node The node to be drawn.
     * @param gfx  The <code>Graphics2D</code> object to be manipulated.
     * @return <code>true</code>, if the gfx context was setup up correctly and shadow drawing is possible;
     *         <code>false</code> otherwise.
     */
    protected boolean setupShadowPaint(Flags node, Graphics2D gfx) {
        //shadow is painted only if node is not selected
        if (!node.isSelected()) {
            //createShadowPaint returns the Paint for the shadow
            Paint p = createShadowPaint(node, gfx);
            if (p != null) {
                //set the Paint for the gfx of the node
                gfx.setPaint(p);
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the node shadow paint.
     *
     * @param node The node to be drawn.
     * @param gfx  The <code>Graphics2D</code> object to be manipulated.
     * @return The created <code>Paint</code> object.
     */
    protected Paint createShadowPaint(Flags node, Graphics2D gfx) {
        // flowFlag is read once, so the color choice and the paint choice below see the same
        // value.
        boolean flowFlag = Flags.flowFlag;
        // Example: a 100 by 40 node with radius 3 gives dims 65, 32, 3 and 2.25, so dx is 60.5 and
        // dy is 27.5.
        float[] shadowDim = computeShadowDimensions(node);

        //shadowDim[3] is the factor for the shrunk shape
        float diff = shadowDim[3];
        
        //the differences between shadowDistance and shrunk shape
        float dx = shadowDim[0] - diff - diff;
        float dy = shadowDim[1] - diff - diff;

        //squared length (pythagoras)
        float len = dx * dx + dy * dy;

        Color c = getGradientColor(node, isHot(node, gfx));
        Color color0;
        Color color1;
        // Without a gradient color, or with flowFlag set, white is used. Alpha falls from 220 to
        // 32 in both cases.
        if (c != null && !flowFlag) {
            color0 = new Color(c.getRed(), c.getGreen(), c.getBlue(), 220);
            color1 = new Color(c.getRed(), c.getGreen(), c.getBlue(), 32);
        } else {
            color0 = new Color(255, 255, 255, 220);
            color1 = new Color(255, 255, 255, 32);
        }
        Paint paint;
        if (useGradient(gfx) && !flowFlag) {
        	//The shadowPaintGradient from upper left corner towards the bottom right with decreasing alpha
            float x = (float) node.getX();
            float y = (float) node.getY();
            // Each axis of the end point is weighted by the other axis' squared share. In the
            // example, len is 4416.5 and the end lies about 11.1 right of and 26.5 below the node
            // origin, so wide shadows fade mostly downward.
            paint = new GradientPaint(x, y, color0, x + dy * dy / len * shadowDim[0], y + dx * dx / len * shadowDim[1], color1);
        } else {
            // Without a gradient, the whole contour is filled with the faint end color at alpha
            // 32.
            paint = color1;
        }

        return paint;
    }

    /**
     * Returns the dimensions of the shadow.
     *
     * @param node The <code>Flags</code> to be drawn.
     * @return A four-element float array which holds width and height of the shadow, the corner radius
     *         and the factor for the shrunk shape.
     */
    private float[] computeShadowDimensions(Flags node) {
        double radius = getCornerRadius(node);
        double w = node.getWidth();
        double h = node.getHeight();

        // The shadow is 65% of the node width and 80% of its height. Each is raised to at least
        // twice the radius but never exceeds the node size.
        float wi = (float) Math.min(w, Math.max(w * 0.65d, radius * 2d));
        float hi = (float) Math.min(h, Math.max(h * 0.80d, radius * 2d));

        // The radius shrinks to fit half the shadow size. The inset s is capped at three quarters
        // of r and at 40% of each side. A 4 by 4 node with radius 3 gives dims 4, 4, 2 and 1.5.
        float r = (float) Math.min(radius, Math.min(wi * 0.5d, hi * 0.5d));
        float s = (float) Math.min(r * 0.75d, Math.min(wi * 0.4d, hi * 0.4d));
        
        float[] dims = new float[4];
        dims[0] = wi;
        dims[1] = hi;
        dims[2] = r;
        dims[3] = s;
        
        return dims;
    }

    /**
     * Determines whether shadows are to be painted for the given node.<br>
     * This implementation returns {@link #getEnabled()}.
     */
    protected boolean isShadowPainted(Flags node) {
        return getEnabled();
    }

    /**
     * Specifies whether this object should actually paint the shadows of the node or not.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Enables or disables shadow drawing.
     *
     * @param enabled the default state of shadow shadows.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the corner radius of the nodeshape.
     *
     * @param node The <code>Flags</code> to be queried.
     * @return The corner radius.
     */
    protected double getCornerRadius(Flags node) {
        // The fill, the outline, hit testing and both shadows read the radius here, so overriding
        // this changes them all together.
        return getShadowOffset();
    }

    /**
     * Returns the base shadowOffset to be used for creating the node shadow contour.
     *
     * @return The default shadowDistance.
     */
    public double getShadowOffset() {
        return shadowOffset;
    }

    /**
     * Sets the base offset to be used for creating the node shadow contour.
     *
     * @param shadowOffset the shadowDistance value.
     */
    public void setShadowOffset(double shadowOffset) {
        // This also changes the default corner radius. The value is not checked.
        this.shadowOffset = shadowOffset;
    }

    /**
     * Returns the shadow color for the given node.
     *
     * @param node The <code>Flags</code> to be drawn.
     * @return The color.
     */
    protected Color getNodeShadowColor(Flags node) {
        return getShadowColor();
    }

    /**
     * Returns the default shadow color.
     *
     * @return The default shadow color.
     */
    public Color getShadowColor() {
        return shadowColor;
    }

    /**
     * Specifies the default shadow color.
     *
     * @param defaultShadowColor the default shadow color.
     */
    public void setShadowColor(Color defaultShadowColor) {
        shadowColor = defaultShadowColor;
    }

    /**
     * Returns whether the given point lies within the rounded rectangle of the node.
     */
    public boolean containsPoint(Flags node, double x, double y) {
        // Hit testing uses only the rounded node shape; shadows are not part of it.
        return createRoundRect(node).contains(x, y);
    }

    /**
     * Returns the rounded rectangle for the given node.
     *
     * @param node the node.
     * @return The rounded rectangle.
     */
    private RoundRectangle2D.Double createRoundRect(Flags node) {
        double radius = getCornerRadius(node);
        // RoundRectangle2D reads the last two arguments as arc width and height, that is, the
        // diameters of the corner ellipse.
        return new RoundRectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight(), radius, radius);
    }

}
