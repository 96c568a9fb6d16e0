package app.view;

import java.awt.Graphics2D;

/**
 * Paints nodes: the painter of a node realizer configuration, registered under this class.
 */
public interface em {
    void paint(Flags node, Graphics2D g);

    /**
     * A quicker, plainer painting of the node.
     */
    void paintSloppy(Flags node, Graphics2D g);
}
