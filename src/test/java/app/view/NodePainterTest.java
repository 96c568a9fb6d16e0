package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class NodePainterTest {

    private static BufferedImage paint(em painter, Flags node, boolean sloppy) {
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 60);
        if (sloppy) {
            painter.paintSloppy(node, g);
        } else {
            painter.paint(node, g);
        }
        g.dispose();
        return image;
    }

    @Test
    void generalPathIsScaledToTheNode() {
        GeneralPath triangle = new GeneralPath();
        triangle.moveTo(0, 0);
        triangle.lineTo(1, 0);
        triangle.lineTo(0, 1);
        triangle.closePath();
        GeneralPathNodePainter painter = new GeneralPathNodePainter(triangle);
        NodeRealizer node = new NodeRealizer(10, 10, 40, 40);
        node.fillColor = Color.RED;
        node.selected = true; // hot, yet the fill stays the plain fill color

        BufferedImage image = paint(painter, node, false);
        assertEquals(Color.RED.getRGB(), image.getRGB(20, 20));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(45, 45));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(30, 10));
        assertTrue(painter.containsPoint(node, 20, 20));
        assertFalse(painter.containsPoint(node, 45, 45));
    }

    @Test
    void shadowNodeHasOuterAndSoftShadow() {
        ShadowNodePainter painter = new ShadowNodePainter();
        NodeRealizer node = new NodeRealizer(10, 10, 40, 30);
        node.fillColor = Color.BLUE;

        BufferedImage image = paint(painter, node, false);
        assertEquals(Color.BLUE.getRGB(), image.getRGB(45, 35));
        Color shadow = new Color(image.getRGB(52, 25));
        assertTrue(shadow.getRed() < 255 && shadow.getRed() == shadow.getBlue(), "grey outer shadow " + shadow);
        Color soft = new Color(image.getRGB(20, 20));
        assertTrue(soft.getRed() > 0 && soft.getBlue() == 255, "light soft shadow over the fill " + soft);
        assertTrue(painter.containsPoint(node, 45, 35));
        assertFalse(painter.containsPoint(node, 52, 25));

        painter.setEnabled(false);
        assertEquals(Color.WHITE.getRGB(), paint(painter, node, false).getRGB(52, 25));
        painter.setEnabled(true);
        BufferedImage sloppy = paint(painter, node, true); // a plain rectangle, no shadows
        assertEquals(Color.WHITE.getRGB(), sloppy.getRGB(52, 25));
        assertEquals(Color.BLUE.getRGB(), sloppy.getRGB(20, 20));
    }
}
