package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that paints itself into a Graphics2D.
 */
interface Renderable {
    void paint(Graphics2D g);

    void paintQuick(Graphics2D g);

    Rectangle getBounds();
}
