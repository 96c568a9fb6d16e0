package app.view;

import java.awt.Graphics2D;

/**
 * A node painted by the painter of its configuration.
 */
public class NodeRealizer extends Flags {
    RealizerConfig config;

    public NodeRealizer(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    public void paint(Graphics2D g) {
        if (config != null && config.painter != null) {
            config.painter.paint(this, g);
        }
    }

    public void paintSloppy(Graphics2D g) {
        if (config != null && config.painter != null) {
            config.painter.paintSloppy(this, g);
        }
    }

    /**
     * The configuration's parts are read when painting, so there is no state to copy from it.
     */
    void updateState() {
    }

    /**
     * No view is attached to the node in this library part, so there is nothing to repaint.
     */
    void updateView() {
    }
}
