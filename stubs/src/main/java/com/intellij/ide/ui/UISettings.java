// Stand-in for the IDE platform's UISettings: the appearance settings that the thin client reads.
package com.intellij.ide.ui;

import java.awt.RenderingHints;

public class UISettings {
  public static Object getEditorFractionalMetricsHint() {
    return RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }

  public static boolean isIdeHelpTooltipEnabled() {
    return false;
  }
}
