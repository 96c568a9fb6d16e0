/*
 * Represents a close-path step in a list of path segments. Every currentSegment variant and
 * getSegmentType report SEG_CLOSE, and appendTo closes the target GeneralPath.
 */
package app.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

final class ClosePathSegment extends PathSegment {

    public int currentSegment(double[] coords) {
        return PathIterator.SEG_CLOSE;
    }

    public int currentSegment(float[] coords) {
        return PathIterator.SEG_CLOSE;
    }

    /**
     * A close segment has no coordinates, so the arrays are left untouched and the transform is
     * ignored.
     */
    int currentSegment(double[] coords, AffineTransform transform) {
        return PathIterator.SEG_CLOSE;
    }

    int currentSegment(float[] coords, AffineTransform transform) {
        return PathIterator.SEG_CLOSE;
    }

    public int getSegmentType() {
        return PathIterator.SEG_CLOSE;
    }

    public void appendTo(GeneralPath path) {
        path.closePath();
    }
}
