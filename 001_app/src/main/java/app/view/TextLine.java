package app.view;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * One line of label text with its measured width, ascent and descent.
 */
final class TextLine {
    final String text;
    final double width;
    final double ascent;
    final double descent;

    TextLine(String text, Font font, FontRenderContext frc) {
        this.text = text;
        this.width = font.getStringBounds(text, frc).getWidth();
        LineMetrics metrics = font.getLineMetrics(text, frc);
        this.ascent = metrics.getAscent();
        this.descent = metrics.getDescent();
    }
}
