package app.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * A label: its text (plain, several lines, or HTML), font, colors, optional icon and how icon and
 * text are placed, with its frame. TextLabelPainter measures, paints and bounds it.
 */
class LabelModel {
    /** the padding of a label without insets of its own */
    static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);

    /** whether text starting with &lt;html&gt; is rendered as HTML */
    static boolean USE_HTML = true;

    String text = "";
    Font font = new Font("Dialog", Font.PLAIN, 12);
    Color foreground = Color.BLACK;
    Color background;
    Icon icon;
    Insets insets;
    /** the measured text: one TextLine, or an ArrayList of them; null for HTML */
    Object content;
    /** 0: left, 1: centered, 2: right */
    int alignment;
    boolean underline;
    double width;
    double height;
    boolean fixedSize;
    /** where the icon goes relative to the text: 2, 8, 16 (before the text), 32 or 64 */
    int iconPlacement = 16;
    double gap = 4;
    /** 1, 2 or 4: how icon and text line up */
    int layoutMode;
    /** 4: the label keeps its own width and height */
    int sizeMode;
    private final app.geom.Frame frame = new app.geom.Frame(0, 0, 0, 0);

    app.geom.Frame getFrame() {
        return frame;
    }

    Insets getPadding() {
        return insets;
    }

    int getSizeMode() {
        return sizeMode;
    }

    void setSize(double width, double height) {
        this.width = width;
        this.height = height;
        frame.width = width;
        frame.height = height;
    }

    /**
     * The area in which a point hits the label.
     */
    app.geom.Frame getHitTarget() {
        return frame;
    }
}
