package app.view;

import java.awt.Graphics2D;

/**
 * Paints the icon and text of a label and gives their bounds.
 */
interface Painter {
    app.geom.Region getIconBounds(LabelModel model);

    app.geom.Region getTextBounds(LabelModel model);

    void paintIcon(LabelModel model, Graphics2D g, double x, double y, double w, double h);

    void paintText(LabelModel model, Graphics2D g, double x, double y, double w, double h);
}
