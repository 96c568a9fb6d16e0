// Stand-in for the JetBrains Runtime API: the font metrics accessor (measured through AWT here).
package com.jetbrains;

public final class JBR {
  private static final FontMetricsAccessor FONT_METRICS_ACCESSOR = new FontMetricsAccessor() {
  };

  public static FontMetricsAccessor getFontMetricsAccessor() {
    return FONT_METRICS_ACCESSOR;
  }
}
