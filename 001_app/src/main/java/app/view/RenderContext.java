package app.view;

import java.awt.Container;
import java.awt.geom.Line2D;

import javax.swing.JLabel;

/**
 * The scratch objects of painting, one set per thread, so painters shared between threads keep
 * no state in fields.
 */
final class RenderContext {
    private static final ThreadLocal<RenderContext> CONTEXTS = ThreadLocal.withInitial(RenderContext::new);

    final double[] scratch = new double[2];
    /** the parent the HTML label is painted in */
    final Container container = new Container();
    final JLabel label = new JLabel();
    final Line2D.Double line = new Line2D.Double();
    final PaintUtils paintUtils = new PaintUtils();

    static RenderContext current() {
        return CONTEXTS.get();
    }

    static RenderContext getInstance() {
        return current();
    }
}
