package app.view;

/**
 * A label painter whose bounds may be adjusted. Unadjusted bounds are relative to the label, y
 * measured from its bottom edge; a painter that moves or scales them overrides both methods.
 */
abstract class Painter2 {
    app.geom.Region adjustBounds(LabelModel model, app.geom.Region bounds) {
        return bounds;
    }

    boolean needsAdjustment() {
        return false;
    }
}
