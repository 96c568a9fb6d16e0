package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import org.junit.jupiter.api.Test;

class PathSegmentTest {

    @Test
    void segmentsGiveTheirCoordinatesAndAppend() {
        QuadPathSegment quad = new QuadPathSegment();
        quad.ctrlX = 1;
        quad.ctrlY = 2;
        quad.endX = 3;
        quad.endY = 4;
        PathSegment[] segments = {quad, new ClosePathSegment()};
        AffineTransform shift = AffineTransform.getTranslateInstance(10, 20);

        double[] coords = new double[6];
        float[] moved = new float[6];
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        int[] types = new int[2];
        for (int i = 0; i < segments.length; i++) {
            types[i] = segments[i].currentSegment(coords);
            assertEquals(types[i], segments[i].currentSegment(moved, shift));
            assertEquals(types[i], segments[i].getSegmentType());
            segments[i].appendTo(path);
            if (i == 0) {
                assertArrayEquals(new double[] {1, 2, 3, 4, 0, 0}, coords);
                assertArrayEquals(new float[] {11, 22, 13, 24, 0, 0}, moved);
            }
        }
        assertArrayEquals(new int[] {PathIterator.SEG_QUADTO, PathIterator.SEG_CLOSE}, types);
        assertArrayEquals(new double[] {1, 2, 3, 4, 0, 0}, coords); // close leaves coords alone

        PathIterator it = path.getPathIterator(null);
        it.next();
        assertEquals(PathIterator.SEG_QUADTO, it.currentSegment(coords));
        assertEquals(3, coords[2]);
        it.next();
        assertEquals(PathIterator.SEG_CLOSE, it.currentSegment(coords));
    }
}
