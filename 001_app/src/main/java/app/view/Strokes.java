package app.view;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Shared strokes.
 */
final class Strokes {
    static final Stroke BASIC = new BasicStroke(1f);

    private Strokes() {
    }
}
