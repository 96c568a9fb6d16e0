package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

class TextLabelPainterTest {
    private static final FontRenderContext FRC = new FontRenderContext(null, false, false);
    private static final TextLabelPainter PAINTER = TextLabelPainter.INSTANCE;

    private static final Icon RED_ICON = new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color old = g.getColor();
            g.setColor(Color.RED);
            g.fillRect(x, y, 10, 10);
            g.setColor(old);
        }

        public int getIconWidth() {
            return 10;
        }

        public int getIconHeight() {
            return 10;
        }
    };

    private static LabelModel label(String text) {
        LabelModel model = new LabelModel();
        model.text = text;
        PAINTER.measureLabel(model, FRC);
        return model;
    }

    private static int count(BufferedImage image, int rgb) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                n += image.getRGB(x, y) == rgb ? 1 : 0;
            }
        }
        return n;
    }

    private static BufferedImage paint(LabelModel model) {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 60);
        PAINTER.paintText(model, g, 0, 0, model.width, model.height);
        assertEquals(Color.WHITE, g.getColor());
        g.dispose();
        return image;
    }

    @Test
    void plainTextIsMeasuredPaintedAndBounded() {
        LabelModel one = label("ab");
        TextLine line = (TextLine) one.content;
        assertEquals(line.width + 4, one.width, 1e-9);
        assertEquals(line.ascent + line.descent + 4, one.height, 1e-9);

        LabelModel two = label("ab\n\nwide line\n");
        ArrayList<TextLine> lines = (ArrayList<TextLine>) two.content;
        assertEquals(3, lines.size());
        assertEquals(" ", lines.get(1).text);
        assertEquals(lines.get(2).width + 4, two.width, 1e-9);
        assertTrue(count(paint(two), Color.BLACK.getRGB()) > 0);

        assertEquals(0, PAINTER.getTextBounds(two).height); // not fixed size: empty bounds
        two.fixedSize = true;
        app.geom.Region text = PAINTER.getTextBounds(two);
        assertEquals(2, text.x, 1e-9);
        assertEquals(two.height - 4, text.height, 1e-9);
        assertEquals(-2, text.y, 1e-9); // measured from the bottom edge, above the padding

        two.getFrame().x = 5;
        java.awt.geom.Rectangle2D.Double target = new java.awt.geom.Rectangle2D.Double(0, 0, 1, 1);
        PAINTER.expandBounds(two, target);
        assertEquals(5 + two.width, target.getMaxX(), 1e-9);
        assertTrue(PAINTER.contains(two, 6, 1));
        assertFalse(PAINTER.contains(two, 1, 1));
    }

    @Test
    void iconGoesBesideTheText() {
        LabelModel model = new LabelModel();
        model.text = "ab";
        model.icon = RED_ICON;
        PAINTER.measureLabel(model, FRC);
        TextLine line = (TextLine) model.content;
        assertEquals(line.width + 10 + 4 + 4, model.width, 1e-9);

        app.geom.Region icon = PAINTER.getIconBounds(model);
        assertEquals(2, icon.x, 1e-9);
        assertEquals(10, icon.width, 1e-9);
        model.fixedSize = true;
        assertEquals(2 + 10 + 4, PAINTER.getTextBounds(model).x, 1e-9); // text after icon and gap
        BufferedImage image = paint(model);
        assertEquals(100, count(image, Color.RED.getRGB()));
        assertTrue(count(image, Color.BLACK.getRGB()) > 0);
    }

    @Test
    void htmlTextIsMeasuredAndPaintedByTheLabel() {
        LabelModel model = label("<html><b>bold</b></html>");
        assertNull(model.content);
        assertTrue(model.width > 10 && model.height > 10);
        assertTrue(count(paint(model), Color.WHITE.getRGB()) < 120 * 60);
    }
}
