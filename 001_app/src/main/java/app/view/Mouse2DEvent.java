/*
 * Carries one mouse event with double-precision coordinates and reuses the AWT MouseEvent id
 * constants, so listeners can compare getEventId against either set. All state is final and is set
 * once through a chain of constructors that ends in the full ten-argument form. The
 * MouseEvent-based constructors copy the id, time, modifiers, button, click count and popup flag
 * from the AWT event but take x and y from the caller, so the stored point can differ from the
 * event's own pixel position. An optional tag is kept as given and is null when a constructor
 * without it is used.
 */
package app.view;

public class Mouse2DEvent extends java.util.EventObject {
    public static final int MOUSE_PRESSED = java.awt.event.MouseEvent.
                                            MOUSE_PRESSED;

    public static final int MOUSE_DRAGGED = java.awt.event.MouseEvent.
                                            MOUSE_DRAGGED;

    public static final int MOUSE_RELEASED = java.awt.event.MouseEvent.
                                             MOUSE_RELEASED;

    public static final int MOUSE_CLICKED = java.awt.event.MouseEvent.
                                            MOUSE_CLICKED;

    public static final int MOUSE_ENTERED = java.awt.event.MouseEvent.
                                            MOUSE_ENTERED;

    public static final int MOUSE_EXITED = java.awt.event.MouseEvent.
                                           MOUSE_EXITED;

    public static final int MOUSE_MOVED = java.awt.event.MouseEvent.MOUSE_MOVED;

    private final int eventId;
    private final double pointX;
    private final double pointY;

    public double getPointX() {
        return pointX;
    }

    public double getPointY() {
        return pointY;
    }

    public int getEventId() {
        return eventId;
    }

    private final long when;

    public long getWhen() {
        return when;
    }

    private final int modifiers;

    public int getModifiers() {
        return modifiers;
    }

    private final int button;

    public int getButton() {
        return button;
    }

    private final int clickCount;

    public int getClickCount() {
        return clickCount;
    }

    private final boolean popupTrigger;

    public boolean isPopupTrigger() {
        return popupTrigger;
    }

    private final Object tag;

    public Object getTag() {
        return tag;
    }

    public Mouse2DEvent(Object source, int eventId, long when,
                        int modifiers, double x, double y,
                        int button, int clickCount, boolean popupTrigger) {
        // Delegates to the full constructor with a null tag.
        this(source, null, eventId, when, modifiers, x, y, button, clickCount,
             popupTrigger);
    }

    public Mouse2DEvent(Object source, Object tag, int eventId,
                        long when,
                        int modifiers, double x, double y, int button,
                        int clickCount, boolean popupTrigger) {
        // EventObject rejects a null source with IllegalArgumentException, so every constructor
        // needs a non-null source.
        super(source);
        this.tag = tag;
        this.pointX = x;
        this.pointY = y;
        this.eventId = eventId;
        this.when = when;
        this.modifiers = modifiers;
        this.button = button;
        this.clickCount = clickCount;
        this.popupTrigger = popupTrigger;
    }

    public Mouse2DEvent(Object source, double x, double y,
                        java.awt.event.MouseEvent original) {
        this(source, null, x, y, original);
    }

    public Mouse2DEvent(Object source, Object tag, double x, double y,
                        java.awt.event.MouseEvent original) {
        // Modifiers come from getModifiersEx, so events built here hold the extended DOWN_MASK
        // bits, while the primitive constructors store whatever value the caller passes.
        this(source, tag, original.getID(), original.getWhen(),
             original.getModifiersEx(), x, y, original.getButton(),
             original.getClickCount(), original.isPopupTrigger());
    }

    public String toString() {
        String str = null;
        // Ids outside the seven mouse constants print as unknown. For example, a MOUSE_PRESSED
        // event at x=1.5, y=2 starts as Mouse2DEvent[x=1.5, y=2.0, id=MOUSE_PRESSED, followed by
        // when, modifiers, button, clickCount and popupTrigger; the tag is not printed.
        switch (eventId) {
        case java.awt.event.MouseEvent.MOUSE_CLICKED:
            str = "MOUSE_CLICKED";
            break;
        case java.awt.event.MouseEvent.MOUSE_PRESSED:
            str = "MOUSE_PRESSED";
            break;
        case java.awt.event.MouseEvent.MOUSE_RELEASED:
            str = "MOUSE_RELEASED";
            break;
        case java.awt.event.MouseEvent.MOUSE_ENTERED:
            str = "MOUSE_ENTERED";
            break;
        case java.awt.event.MouseEvent.MOUSE_EXITED:
            str = "MOUSE_EXITED";
            break;
        case java.awt.event.MouseEvent.MOUSE_MOVED:
            str = "MOUSE_MOVED";
            break;
        case java.awt.event.MouseEvent.MOUSE_DRAGGED:
            str = "MOUSE_DRAGGED";
            break;
        default:
            str = "unknown";
        }
        return ("Mouse2DEvent[" + "x=" + pointX + ", y=" + pointY + ", id=" +
                str +
                ", when=" + when + ", modifiers=" + modifiers + ", button=" +
                button +
                ", clickCount=" + clickCount + ", popupTrigger=" +
                popupTrigger + "]");
    }
}
