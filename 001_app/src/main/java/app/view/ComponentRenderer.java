/*
 * Adapts a Flags object to Renderable. Both paint paths force the object into its suspended state
 * for the duration of the draw and then put back whatever state it had before.
 */
package app.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class ComponentRenderer implements Renderable {
    private final Flags component;
    private final Rectangle bounds;

    ComponentRenderer(Flags flags) {
        bounds = new Rectangle();
        this.component = flags;
    }

    public void paintQuick(Graphics2D g) {
        boolean none = component.isSuspended();
        component.setSuspended(true);
        component.paintSloppy(g);
        component.setSuspended(none);
    }

    public void paint(Graphics2D g) {
        boolean none = component.isSuspended();
        component.setSuspended(true);
        component.paint(g);
        component.setSuspended(none);
    }

    /**
     * The same Rectangle instance is returned on every call, so the next call overwrites bounds
     * that an earlier caller still holds.
     */
    public Rectangle getBounds() {
        bounds.width = -1; // a negative size marks the rectangle as empty
        bounds.height = -1;
        component.computeBounds(bounds);
        
        return bounds;
    }
}
