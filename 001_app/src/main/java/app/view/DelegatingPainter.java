/*
 * Wraps another Painter so that its icon and text painting are used unchanged, while the regions
 * it reports pass through the inherited adjustBounds, together with the label model, before
 * reaching the caller.
 */
package app.view;

import java.awt.Graphics2D;

class DelegatingPainter extends Painter2 {
    private final Painter painter;

    DelegatingPainter(Painter painter) {
        this.painter = painter;
    }

    public app.geom.Region getIconBounds(LabelModel nodeModel) {
        return adjustBounds(nodeModel,painter.getIconBounds(nodeModel));
    }

    public app.geom.Region getTextBounds(LabelModel nodeModel) {
        return adjustBounds(nodeModel,painter.getTextBounds(nodeModel));
    }

    /**
     * Paint calls get no adjustment; only the reported regions differ from the wrapped painter's.
     */
    public void paintIcon(LabelModel nodeModel, Graphics2D g, double x, double y, double w, double h) {
        painter.paintIcon(nodeModel, g, x, y, w, h);
    }

    public void paintText(LabelModel nodeModel, Graphics2D g, double x, double y, double w, double h) {
        painter.paintText(nodeModel, g, x, y, w, h);
    }

}
