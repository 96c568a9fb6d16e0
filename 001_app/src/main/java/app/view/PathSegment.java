package app.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * One segment of a path, in the form PathIterator.currentSegment gives it.
 */
abstract class PathSegment {
    public abstract int currentSegment(double[] coords);

    public abstract int currentSegment(float[] coords);

    abstract int currentSegment(double[] coords, AffineTransform transform);

    abstract int currentSegment(float[] coords, AffineTransform transform);

    public abstract int getSegmentType();

    public abstract void appendTo(GeneralPath path);
}
