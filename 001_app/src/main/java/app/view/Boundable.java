package app.view;

import java.awt.geom.Rectangle2D;

/**
 * Gives the bounds of a label and tests points against it.
 */
interface Boundable {
    void expandBounds(LabelModel model, Rectangle2D target);

    boolean contains(LabelModel model, double x, double y);
}
