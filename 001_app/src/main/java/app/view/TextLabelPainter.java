/*
 * Measures, lays out, paints and hit-tests labels made of an optional Swing Icon plus text. The
 * text is either HTML drawn through a shared JLabel (when BasicHTML detects it and
 * LabelModel.USE_HTML is set) or plain TextLine rows. measureLabel splits and measures the text,
 * stores it in model.content and sets the model size; the painting and bounds code read
 * model.content back, so labels need measuring first. layoutIcon and layoutText place icon and
 * text inside the padding using iconPlacement, layoutMode and gap. Scratch arrays, the JLabel and
 * the underline Line2D come from RenderContext.current() and are overwritten by whichever call
 * uses them next.
 */
package app.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;

class TextLabelPainter extends Painter2 implements Measurable, Boundable {
    /**
     * Has no instance fields, so one instance serves every label; per-call working state lives in
     * the model and in RenderContext.current().
     */
    static final TextLabelPainter INSTANCE = new TextLabelPainter();

    /**
     * Grows target to include the label frame. A target with negative width or height counts as
     * empty and is replaced by the frame instead of being unioned with it.
     */
    public void expandBounds(LabelModel nodeModel, Rectangle2D target) {
        app.geom.Frame frame = nodeModel.getFrame();
        if (target.getWidth()<0||target.getHeight()<0) {
            target.setRect(frame.x,frame.y,frame.width,frame.height);
            if (!Flags.none) {
                return;
            }
        }
        // Union through the diagonal corners: frame (10,10,20,5) and target (0,0,15,15) give (0,0)
        // to (30,15), a 30 by 15 rectangle.
        target.setFrameFromDiagonal(Math.min(frame.x, target.getX()), Math.min(frame.y,
            target.getY()), Math.max(frame.x + frame.width, target.getX()
            + target.getWidth()), Math.max(frame.y + frame.height, target.getY()
            + target.getHeight()));
    }

    /**
     * Paints the icon, if any, and then the text into the box at (x, y) of size w by h. The text
     * area used for alignment and for the HTML paint size comes from the measured content when
     * there is an icon, and from the box minus padding when there is none.
     */
    public void paintText(LabelModel nodeModel, Graphics2D g, double x, double y, double w, double h) {
        boolean none=Flags.none;
        double textW;
        double textH;
        if (nodeModel.icon != null) {
            // layoutIcon writes the icon offset into the shared scratch array, so drawIcon must
            // read it before measureContent reuses the same array for the content size.
            double[] iconPos$ = layoutIcon(nodeModel, RenderContext.current().scratch);

            drawIcon(g, nodeModel.icon, x + iconPos$[0], y + iconPos$[1]);

            measureContent(nodeModel, iconPos$);

            // From here iconPos$ holds the content width and height, not the icon position.
            textW = iconPos$[0];
            textH = iconPos$[1];
            if (none) {
                Insets padding = (nodeModel.insets != null) ? nodeModel.insets
                        : LabelModel.DEFAULT_INSETS;
                textW = w - (padding.left + padding.right);
                textH = h - (padding.top + padding.bottom);
            }
        } else {
            // Without an icon the text area is the box minus padding; for example, w = 100 with
            // left 2 and right 3 gives textW = 95.
            Insets padding = (nodeModel.insets != null) ? nodeModel.insets
                    : LabelModel.DEFAULT_INSETS;
            textW = w - (padding.left + padding.right);
            textH = h - (padding.top + padding.bottom);
        }

        if (nodeModel.text.length() > 0) {

            // Color, font and stroke are saved because drawing changes them on the caller's
            // Graphics2D.
            Color oldColor = g.getColor();
            Font oldFont = g.getFont();
            Stroke oldStroke = g.getStroke();

            Color foreground = nodeModel.foreground;
            // A null foreground keeps the caller's current color, and plain text is then skipped
            // below.
            if (foreground != null) {
                g.setColor(foreground);
            }

            g.setFont(nodeModel.font);
            g.setStroke(Strokes.BASIC);

            // Leaving 'drawn' still restores stroke and font; leaving 'restore' jumps past that
            // straight to the color restore.
            restore: {
                drawn: {
                    // HTML text is painted by handing the configured shared JLabel to
                    // SwingUtilities.paintComponent at the text offset, sized to the text area,
                    // with all four values truncated to int.
                    if (BasicHTML.isHTMLString(nodeModel.text) && LabelModel.USE_HTML) {

                        RenderContext ctx = RenderContext.current();

                        JComponent com = getHtmlComponent(nodeModel);

                        double[] pos = layoutText(nodeModel, ctx.scratch);

                        x = x + pos[0];
                        y = y + pos[1];

                        SwingUtilities.paintComponent(g, com, ctx.container, (int) x, (int) y, (int) textW,
                                (int) textH);
                        // With Flags.none false, HTML text is not also drawn as plain lines.
                        if (!none) {
                            break drawn;
                        }
                    }
                    // plain text is only drawn with a foreground color
                    if (foreground != null) {
                        // content is whatever measureLabel stored: a list for several rows, a bare
                        // TextLine for one; anything else draws nothing.
                        Object content = nodeModel.content;
                        if (content instanceof ArrayList<?>) {
                            ArrayList<TextLine> lines = (ArrayList<TextLine>) content;

                            double[] layout = layoutText(nodeModel, RenderContext.current().scratch);

                            x += layout[0];
                            y += layout[1];

                            for (int i = 0; i < lines.size(); i++) {
                                TextLine line = lines.get(i);

                                // y1 is the baseline, the line's top plus its ascent.
                                double y1 = y + line.ascent;

                                if (none) {
                                    break restore;
                                }

                                // alignment 0: left, 1: centered, 2: right
                                double xLayout;
                                align: {
                                    switch (nodeModel.alignment) {
                                    case 0:
                                        xLayout = 0;
                                        if (!none) {
                                            break align;
                                        }
                                    case 1:
                                        xLayout = (textW - line.width) / 2.0;
                                        if (!none) {
                                            break align;
                                        }
                                    case 2:
                                        xLayout = textW - line.width;
                                        if (!none) {
                                            break align;
                                        }
                                    default:
                                        xLayout = 0;
                                    }
                                }

                                g.drawString(line.text, (float) (x + xLayout), (float) y1);

                                // Stepping past the descent makes y the top of the next line, so
                                // rows stack by ascent plus descent with no extra leading.
                                y = (double) (y1 + line.descent);

                                // The underline sits at the bottom of the line's descent and spans
                                // the whole text width, not just this line, using the shared
                                // Line2D from RenderContext.
                                if (nodeModel.underline) {
                                    Line2D.Double line2 = RenderContext.current().line;
                                    line2.x1 = x;
                                    line2.y1 = y;
                                    line2.x2 = x + textW;
                                    line2.y2 = y;
                                    g.draw(line2);
                                }
                                if (none) {
                                    break;
                                }
                            }
                        }

                        // A single line follows the same baseline, alignment and underline rules
                        // as each row of the list.
                        if (content instanceof TextLine) {
                            double[] scratch = RenderContext.current().scratch;
                            double[] pos = layoutText(nodeModel,scratch);

                            double x1 = x + pos[0];
                            double y1 = y + pos[1];
                            TextLine line = (TextLine) content;

                            y1 = y1 + line.ascent;

                            double xLayout;
                            align: {
                                switch (nodeModel.alignment) {
                                case 0:
                                    xLayout = 0;
                                    if (!none) {
                                        break align;
                                    }
                                case 1:
                                    xLayout = (textW - line.width) / 2.0;
                                    if (!none) {
                                        break align;
                                    }
                                case 2:
                                    xLayout = textW - line.width;
                                    if (!none) {
                                        break align;
                                    }
                                default:
                                    xLayout = 0;
                                }
                            }

                            g.drawString(line.text, (float) (x1 + xLayout), (float) y1);

                            y1 = y1 + line.descent;

                            if (nodeModel.underline) {
                                Line2D.Double line2 = RenderContext.current().line;
                                line2.x1 = x1;
                                line2.y1 = y1;
                                line2.x2 = x1 + textW;
                                line2.y2 = y1;
                                g.draw(line2);
                            }
                        }
                    }
                }

                g.setStroke(oldStroke);
                g.setFont(oldFont);
            }

            // Color was only changed when foreground was set, so it is only restored then.
            if (foreground != null) {
                g.setColor(oldColor);
            }
        }

    }

    protected void drawIcon(Graphics2D g, Icon icon, double x, double y) {
        // Icon.paintIcon takes int coordinates, so x = 10.75 becomes a translation of 0.75 plus
        // painting at 10; x = -2.5 casts to -2 with a translation of -0.5.
        AffineTransform tr = g.getTransform();
        // the fractional part goes into the transform, the integral part into the icon position
        g.translate(x - (int) x, y - (int) y);
        icon.paintIcon(null, g, (int) x, (int) y);
        // Restoring the saved transform keeps the fractional translation from shifting whatever
        // the caller draws next.
        g.setTransform(tr);
    }

    /**
     * Returns the bounds {minX, minY, maxX, maxY} of the laid out text, or null if there is no text.
     */
    private double[] layoutTextBounds(final LabelModel nodeModel, double w, double h) {
        // textW and textH are worked out exactly as in paintText, so the reported boxes use the
        // same alignment as the painted text.
        boolean none=Flags.none;
        double r[] = null;
        double textW;
        double textH;
        if (nodeModel.icon != null) {
            double[] layout = layoutIcon(nodeModel, RenderContext.current().scratch);
            measureContent(nodeModel, layout);

            textW = layout[0];
            textH = layout[1];
            if (none) {
                Insets padding = (nodeModel.insets != null) ? nodeModel.insets
                        : LabelModel.DEFAULT_INSETS;
                textW = w - (padding.left + padding.right);
                textH = h - (padding.top + padding.bottom);
            }
        } else {
            Insets padding = (nodeModel.insets != null) ? nodeModel.insets
                    : LabelModel.DEFAULT_INSETS;
            textW = w - (padding.left + padding.right);
            textH = h - (padding.top + padding.bottom);
        }

        if (nodeModel.text.length() > 0) {

            // HTML text is reported as the whole text area at the text offset, not as its measured
            // extent.
            if (BasicHTML.isHTMLString(nodeModel.text) && LabelModel.USE_HTML) {
                double[] pos = layoutText(nodeModel, RenderContext.current().scratch);
                double x1 = pos[0];
                double y1 = pos[1];
                r = new double[] { x1, y1, x1 + textW, y1 + textH };
            } else {
                Object content = nodeModel.content;
                if (content instanceof ArrayList<?>) {
                    ArrayList<TextLine> lines = (ArrayList<TextLine>) content;

                    double[] layout = layoutText(nodeModel, RenderContext.current().scratch);
                    double layoutX = layout[0];
                    double layoutY = layout[1];

                    // Each row's box sits at the running layoutY with its alignment offset; with
                    // Flags.none false the first row seeds r and later rows widen it. For example,
                    // rows 40 and 60 wide and 14 high, textW 60, centered, at offset (0,0) give
                    // boxes (10,0,50,14) and (0,14,60,28), so r = {0,0,60,28}.
                    for (int i = 0; i < lines.size(); i++) {
                        TextLine line = lines.get(i);
                        double xLayout;
                        align: {
                            switch (nodeModel.alignment) {
                            case 0:
                                xLayout = 0;
                                if (!none) {
                                    break align;
                                }
                            case 1:
                                xLayout = (textW - line.width) / 2.0;
                                if (!none) {
                                    break align;
                                }
                            case 2:
                                xLayout = textW - line.width;
                                if (!none) {
                                    break align;
                                }
                            default:
                                xLayout = 0;
                            }
                        }

                        if (r != null) {
                            r[0] = Math.min(r[0], layoutX + xLayout);
                            r[1] = Math.min(r[1], layoutY);
                            r[2] = Math.max(r[2], layoutX + xLayout + line.width);
                            r[3] = Math.max(r[3], layoutY + (line.ascent + line.descent));
                        }
                        if (r == null || none) {
                            // minX, minY, maxX, maxY
                            r = new double[] { layoutX + xLayout, layoutY, layoutX + xLayout + line.width,
                                    layoutY + (line.ascent + line.descent) };
                        }
                        layoutY = layoutY + (line.ascent + line.descent);
                    }
                } else if (content instanceof TextLine) {
                    // A single TextLine yields just its own aligned box.
                    double[] pos = layoutText(nodeModel, RenderContext.current().scratch);
                    double x1 = pos[0];
                    double y1 = pos[1];
                    TextLine line = (TextLine) content;

                    double xLayout;
                    align: {
                        switch (nodeModel.alignment) {
                        case 0:
                            xLayout = 0;
                            if (!none) {
                                break align;
                            }
                        case 1:
                            xLayout = (textW - line.width) / 2.0;
                            if (!none) {
                                break align;
                            }
                        case 2:
                            xLayout = textW - line.width;
                            if (!none) {
                                break align;
                            }
                        default:
                            xLayout = 0;
                        }
                    }

                    r = new double[] { x1 + xLayout, y1, x1 + xLayout + line.width,
                            y1 + (line.ascent + line.descent) };
                }
            }

        }
        // Stays null for empty text or for content that is neither a list nor a TextLine.
        return r;

    }

    /**
     * The region goes through the inherited adjustBounds only when needsAdjustment() says so.
     */
    public app.geom.Region getTextBounds(LabelModel nodeModel) {
        if (needsAdjustment()) {
            return adjustBounds(nodeModel, computeTextRect(nodeModel));
        }
        return computeTextRect(nodeModel);
    }
    
    private app.geom.Region computeTextRect(LabelModel nodeModel) {
        double w = nodeModel.width;
        double h = nodeModel.height;
        
        double[] r;
       
        // With Flags.none false, only fixed-size labels get measured text bounds; others fall
        // through to the empty region below.
        if (!nodeModel.fixedSize) {
            r = null;
            if (Flags.none) {
                r = layoutTextBounds(nodeModel, w, h);
            }
        } else {
            r = layoutTextBounds(nodeModel, w, h);
        }
      
        if (r == null) {
            Insets padding = nodeModel.getPadding();
            if (padding == null) {
                padding = LabelModel.DEFAULT_INSETS;
            }

            // A zero-size region at the left padding, with y shifted by the label height in the
            // same way as the measured case.
            return new app.geom.Region(padding.left, padding.top - h, 0, 0);
        }
        double minX = r[0];
        double minY = r[1];
        double maxY = r[3];

        // The region's y is the text's bottom edge minus the label height: minY 4, maxY 20 and h
        // 30 give y = -10 and height 16.
        double textH = maxY - minY;

        return new app.geom.Region(minX, minY + textH - h, r[2] - minX, textH);
    }

    public app.geom.Region getIconBounds(LabelModel nodeModel) {
        if (needsAdjustment()) {
            return adjustBounds(nodeModel, computeIconRect(nodeModel));
        }

        return computeIconRect(nodeModel);
    }

    /**
     * Follows the computeTextRect convention: y is the icon's bottom edge minus the label height,
     * so iconY 2, icon height 16 and label height 30 give y = -12.
     */
    private app.geom.Region computeIconRect(LabelModel nodeModel) {
        Icon icon = nodeModel.icon;
        if (icon == null) {
            return new app.geom.Region(0, -nodeModel.height, 0, 0);
        }

        int iconHeight = icon.getIconHeight();

        // Uses its own two-slot array rather than the RenderContext scratch.
        double[] pos = layoutIcon(nodeModel, new double[2]);

        return new app.geom.Region(pos[0], pos[1] + iconHeight - (double) nodeModel.height, icon.getIconWidth(), iconHeight);

    }

    /**
     * Stores the width and the height of the label's text content in layout[0] and layout[1].
     */
    void measureContent(LabelModel model, double[] layout) {
        // For HTML the size is the preferred size of the configured shared JLabel. For plain text
        // it is the widest row by the summed row heights, e.g. rows 40 and 60 wide and 14 high
        // give 60 by 28, and 0 by 0 when content is neither a list nor a TextLine.
        boolean none=Flags.none;
        if (BasicHTML.isHTMLString(model.text) && LabelModel.USE_HTML) {
            JComponent label = getHtmlComponent(model);
            layout[0] = label.getWidth();
            layout[1] = label.getHeight();
            if (!none) {
                return;
            }
        }

        double maxWidth = 0;
        double allHeight = 0;

        Object content = model.content;
        if (content instanceof ArrayList<?>) {
            ArrayList<TextLine> lines = (ArrayList<TextLine>) content;

            // The backward walk does not change the result, as only a maximum and a sum are taken.
            for (int i = lines.size() - 1; i >= 0; i--) {
                TextLine line = lines.get(i);

                if (none) {
                    layout[1] = allHeight;
                    return;
                }

                if (line.width > maxWidth)
                    maxWidth = line.width;
                allHeight = allHeight + (line.ascent + line.descent);
            }
        }

        if (content instanceof TextLine) {
            TextLine line = (TextLine) content;
            if (line.width > maxWidth)
                maxWidth = line.width;
            allHeight = allHeight + (line.ascent + line.descent);
        }
        layout[0] = maxWidth;
        layout[1] = allHeight;

    }

    /*
     * Stores the icon position relative to the label in outputXY; null if the label has no icon.
     */
    double[] layoutIcon(LabelModel model, double[] outputXY) {
        // The array does double duty: measureContent first fills it with the content size, then it
        // is overwritten with the icon offset and returned, so the caller's values are not kept.
        boolean none=Flags.none;

        if (model.icon == null) {
            return null;
        }

        // Offsets are relative to the label's top-left and start at the padding corner.
        Insets padding = (model.insets != null) ? model.insets : LabelModel.DEFAULT_INSETS;

        double iconX = padding.left;
        double iconY = padding.top;

        measureContent(model, outputXY);

        double contentWidth = outputXY[0];
        double contentHeight = outputXY[1];

        double iconWidth = model.icon.getIconWidth();
        double iconHeight = model.icon.getIconHeight();

        // The gap is added only when there is text, so on an empty label the icon sits at the
        // padding edge.
        boolean contentEmpty = (contentWidth == 0 && contentHeight == 0);

        // icon centered under/over wider text
        if (model.iconPlacement == 2 && contentWidth > iconWidth) {
            // Placement 2: left padding 2, text 50 wide and icon 16 wide give iconX = 2 + 17 = 19.
            iconX = iconX + (.5f * (contentWidth - iconWidth));
        }
        // icon after the text
        if (model.iconPlacement == 8) {
            // Placement 8 with the same numbers and gap 4 gives iconX = 2 + 50 + 4 = 56;
            // layoutText leaves the text at the padding for this placement, so the two agree.
            iconX += contentWidth + (contentEmpty ? 0 : model.gap);
        }
        // icon right-aligned with the text
        if (model.iconPlacement == 64) {
            // Placement 64 moves the icon right until its right edge lines up with the wider of
            // icon and text.
            iconX = iconX + (Math.max(contentWidth, iconWidth) - iconWidth);
        }

        // vertically centered
        if (model.layoutMode == 2 && contentHeight > iconHeight) {
            iconY = iconY + (.5f * (contentHeight - iconHeight));
        }

        // With Flags.none false, layout mode 1 with placement 2, 32 or 64 puts the icon below the
        // text and returns at once; for any other placement, mode 1 bottom-aligns the icon with
        // taller text.
        if (model.layoutMode == 1) {
            switch (model.iconPlacement) {
            case 2:
            case 32:
            case 64:
                // icon below the text
                iconY = iconY + (contentHeight + (contentEmpty ? 0 : model.gap));
                if (!none) {
                    outputXY[0] = iconX;
                    outputXY[1] = iconY;
                    return outputXY;
                }
                break;
            default:
                break;
            }

            // bottom-aligned with taller text
            if (contentHeight > iconHeight) {
                iconY = iconY + (contentHeight - iconHeight);
            }
        }

        outputXY[0] = iconX;
        outputXY[1] = iconY;

        return outputXY;
    }

    /**
     * Counterpart of layoutIcon for the text offset. Without an icon it is just the padding
     * corner; with one, measureContent again overwrites outputXY before the result is written.
     */
    double[] layoutText(LabelModel model, double[] outputXY) {

        boolean none=Flags.none;
        Insets padding = (model.insets != null) ? model.insets : LabelModel.DEFAULT_INSETS;

        double textX = padding.left;
        double textY = padding.top;

        if (model.icon != null) {

            measureContent(model, outputXY);

            double contentWidth = outputXY[0];
            double contentHeight = outputXY[1];
            
            double iconWidth = model.icon.getIconWidth();
            double iconHeight = model.icon.getIconHeight();
            boolean contentEmpty = (contentWidth == 0 && contentHeight == 0);

            // text centered under/over a wider icon
            if (model.iconPlacement == 2 && iconWidth > contentWidth) {
                textX = textX + .5f * (iconWidth - contentWidth);
            }
            // text after the icon
            if (model.iconPlacement == 16) {
                // Placement 16: left padding 2, icon 16 wide and gap 4 give textX = 22, while
                // layoutIcon leaves the icon at the padding for this placement.
                textX = textX + iconWidth + (contentEmpty ? 0 : model.gap);
            }
            // text right-aligned with the icon
            if (model.iconPlacement == 64) {
                textX = textX + (Math.max(contentWidth, iconWidth) - contentWidth);
            }

            // vertically centered
            if (model.layoutMode == 2 && iconHeight > contentHeight) {
                textY = textY + .5f * (iconHeight - contentHeight);
            }

            // Layout mode 4 mirrors layoutIcon's mode 1: for placement 2, 32 or 64 the text goes
            // below the icon and the method returns; otherwise the text is bottom-aligned with a
            // taller icon.
            if (model.layoutMode == 4) {
                switch (model.iconPlacement) {
                case 2:
                case 32:
                case 64:
                    // text below the icon
                    textY = textY + (iconHeight + (contentEmpty ? 0 : model.gap));
                    if (!none) {
                        outputXY[0] = textX;
                        outputXY[1] = textY;
                        return outputXY;
                    }
                    break;
                default:
                    break;
                }

                // bottom-aligned with a taller icon
                if (iconHeight > contentHeight) {
                    textY = textY + (iconHeight - contentHeight);
                }
            }
        }

        outputXY[0] = textX;
        outputXY[1] = textY;
        return outputXY;
    }

    /**
     * Returns the one JLabel held by RenderContext.current(), reconfigured for this model, so a
     * later call for another model changes what an earlier caller holds.
     */
    JComponent getHtmlComponent(LabelModel model) {
        JLabel c = RenderContext.current().label;

        configureLabel(c, model);

        return c;
    }

    void configureLabel(JLabel label, LabelModel model) {
        // Clearing the text first means the next setText always changes the value, so the label
        // registers a text change after the new font is in place even when consecutive models
        // share the same string.
        label.setText("");
        label.setFont(model.font);
        label.setText(model.text);
        label.setBackground(model.background);
        label.setForeground(model.foreground);

        // Sizing the label to its preferred size is what lets measureContent and measureLabel read
        // the measured size through getWidth and getHeight.
        Dimension prefSize = label.getPreferredSize();
        label.setSize(prefSize.width, prefSize.height);
    }

    /**
     * Computes the label's full size: measures the text, adds the icon according to iconPlacement
     * and layoutMode, adds padding, then stores the result with setSize.
     */
    public void measureLabel(LabelModel model, FontRenderContext frc) {

        boolean none=Flags.none;
        
        double w = 0;
        double h = 0;

        measure: {
            if (BasicHTML.isHTMLString(model.text) && LabelModel.USE_HTML) {
                // HTML labels keep no TextLine content; their text size comes from the JLabel.
                model.content = null;

                // size mode 4: the model's own width and height are used
                if (model.getSizeMode() == 4) {
                    break measure;
                }

                JComponent label = getHtmlComponent(model);
                w = label.getWidth();
                h = label.getHeight();
                if (!none) {
                    break measure;
                }
            }

            // 1. Measuring the label
            ArrayList<TextLine> labels = new ArrayList<TextLine>(5);

            String text = model.text;
            int pos;
            // Splits on newlines: "a\n\nb" gives "a", " " and "b", while "a\n" gives only "a",
            // because only a non-empty remainder is added below.
            do {
                pos = text.indexOf("\n");
                if (pos >= 0) {
                    String sub = text.substring(0, pos);
                    // An empty segment becomes a space, so a blank line still gets a font height.
                    if (sub.length() == 0) {
                        sub = " ";
                    }
                    TextLine label = new TextLine(sub, model.font, frc);
                    labels.add(label);

                    // move forward.
                    text = text.substring(pos + 1);
                }
            } while (pos >= 0);

            if (text.length() > 0) {

                TextLine label = new TextLine(text, model.font, frc);
                labels.add(label);
            }
            w = 0;
            h = 0;

            int count = labels.size();
            for (int i = labels.size() - 1; i >= 0; i--) {
                TextLine tl = labels.get(i);

                if (none) {
                    count = tl.width > w ? 1 : tl.width == w ? 0 : -1;
                    break;
                }

                if (tl.width > w)
                    w = tl.width;
                h = h + (tl.ascent + tl.descent);
            }

            // One row is stored as a bare TextLine; zero or several rows as a trimmed list, so
            // empty text yields an empty list and a 0 by 0 text size.
            if (count == 1) {
                model.content = labels.get(0);
                if (none) {
                    labels.trimToSize();
                    model.content = labels;
                }
            } else {
                labels.trimToSize();
                model.content = labels;
            }
        }

        // With no text, the icon is sized without the gap.
        boolean contentEmpty = (w == 0 && h == 0);

        // 3. Measuring the Icon
        if (model.getSizeMode() != 4 && model.icon != null) {
            // Placements 2, 32 and 64 stack icon and text: the width is the wider of the two and,
            // unless layoutMode is 2, the height grows by the icon height plus gap. For example,
            // text 50 by 14, icon 16 by 16 and gap 4 give 50 by 34; in layout mode 2 the height is
            // the taller of the two.
            sizeIcon: {
                switch (model.iconPlacement) {
                case 2:
                case 32:
                case 64:
                    // icon and text stacked
                    w = Math.max(w, model.icon.getIconWidth());
                    if (model.layoutMode != 2) {
                        h = h + (model.icon.getIconHeight() + (contentEmpty?0:model.gap));
                        if (!none) {
                            break sizeIcon;
                        }
                    }
                    h = Math.max(h, model.icon.getIconHeight());
                    if (!none) {
                        break sizeIcon;
                    }
                    break;
                default:
                    break;
                }

                if (model.iconPlacement == 32) {
                    w = Math.max(w, model.icon.getIconWidth());
                    if (model.layoutMode != 2) {
                        h = h + (model.icon.getIconHeight() + (contentEmpty?0:model.gap));
                        if (!none) {
                            break sizeIcon;
                        }
                    }
                    h = Math.max(h, model.icon.getIconHeight());
                    if (none) {
                        h = Math.max(h, model.icon.getIconHeight());
                        w = w + (model.icon.getIconWidth() + (contentEmpty?0:model.gap));
                    }
                } else {
                    // icon and text side by side
                    h = Math.max(h, model.icon.getIconHeight());
                    // Side by side, the same numbers give 70 by 16.
                    w = w + (model.icon.getIconWidth() + (contentEmpty?0:model.gap));
                }
            }
        }

        // 4. Padding
        Insets padding;
        // With Flags.none false, size mode 4 takes the model's own width and height as the final
        // size without adding padding.
        if (model.getSizeMode() == 4) {
            w = model.width;
            h = model.height;
            if (none) {
                padding = model.insets != null ?
                        model.insets : LabelModel.DEFAULT_INSETS;
                w = w + (padding.left + padding.right);
                h = h + (padding.top + padding.bottom);
            }
        } else {
            // For example, content of 70 by 16 with insets of 2 on every side becomes 74 by 20.
            padding = model.insets != null ?
                    model.insets : LabelModel.DEFAULT_INSETS;
            w = w + (padding.left + padding.right);
            h = h + (padding.top + padding.bottom);
        }

        model.setSize(w, h);
    }

    /**
     * Hit testing goes to the model's hit target rather than to any of the regions computed here.
     */
    public boolean contains(LabelModel model, double x, double y) {
        return model.getHitTarget().contains(x,y, true);
    }
}
