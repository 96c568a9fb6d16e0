/*
 * Holds one quadratic curve step, made of a control point and an end point, and writes it out in
 * the PathIterator layout: control x and y, then end x and y, with SEG_QUADTO as the returned
 * type. The start point is not stored in this segment.
 */
package app.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

final class QuadPathSegment extends PathSegment {
    double endX;
    double endY;
    double ctrlX;
    double ctrlY;

    public int getSegmentType() {
        return PathIterator.SEG_QUADTO;
    }

    public int currentSegment(double[] coords) {
        coords[0] = ctrlX;
        coords[1] = ctrlY;
        coords[2] = endX;
        coords[3] = endY;
        return PathIterator.SEG_QUADTO;
    }

    public int currentSegment(float[] coords) {
        coords[0] = (float) ctrlX;
        coords[1] = (float) ctrlY;
        coords[2] = (float) endX;
        coords[3] = (float) endY;
        return PathIterator.SEG_QUADTO;
    }

    int currentSegment(float[] coords, AffineTransform transform) {
        coords[0] = (float) ctrlX;
        coords[1] = (float) ctrlY;
        coords[2] = (float) endX;
        coords[3] = (float) endY;
        // Transforms both stored points in place, two points starting at index 0, so coords must
        // hold at least four entries.
        transform.transform(coords, 0, coords, 0, 2);
        return PathIterator.SEG_QUADTO;
    }

    public void appendTo(GeneralPath path) {
        // Coordinates are narrowed to float before quadTo, so values beyond float precision are
        // rounded.
        path.quadTo((float) ctrlX, (float) ctrlY, (float) endX, (float) endY);
    }

    int currentSegment(double[] coords, AffineTransform transform) {
        coords[0] = ctrlX;
        coords[1] = ctrlY;
        coords[2] = endX;
        coords[3] = endY;
        transform.transform(coords, 0, coords, 0, 2);
        return PathIterator.SEG_QUADTO;
    }
}
