// Stand-in for the JetBrains Runtime's FontMetricsAccessor: font metrics of a render context, and code point advances
// (compile-only: its only user, ThinClientFontMetricsReporter, stops at a hidden table).
package com.jetbrains;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

public interface FontMetricsAccessor {
  default FontMetrics getMetrics(Font font, FontRenderContext context) {
    return null;
  }

  default float codePointWidth(FontMetrics metrics, int codePoint) {
    return 0;
  }
}
