// Stand-in for the IDE platform's AppUIUtil: the application's icon (none is shipped here).
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import javax.swing.Icon;

public final class AppUIUtil {
  /** The application icon of the given size, or null when the application has none. */
  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return null;
  }

  /** The fractional metrics hint of the UI's text. */
  public static Object getAdjustedFractionalMetricsValue() {
    return java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
