// Stand-in for the JetBrains Runtime's FontMetricsAccessor: font metrics of a render context, and code point advances.
package com.jetbrains;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

public interface FontMetricsAccessor {
  default FontMetrics getMetrics(Font font, FontRenderContext context) {
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB);
    java.awt.Graphics2D g = image.createGraphics();
    try {
      g.setTransform(context.getTransform());
      g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, context.getAntiAliasingHint());
      g.setRenderingHint(java.awt.RenderingHints.KEY_FRACTIONALMETRICS, context.getFractionalMetricsHint());
      return g.getFontMetrics(font);
    }
    finally {
      g.dispose();
    }
  }

  default float codePointWidth(FontMetrics metrics, int codePoint) {
    return (float)metrics.getFont().getStringBounds(new String(Character.toChars(codePoint)), metrics.getFontRenderContext()).getWidth();
  }
}
