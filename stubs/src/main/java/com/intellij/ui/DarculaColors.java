// Stand-in for the IDE platform's DarculaColors: colors of the dark theme.
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  public static final Color RED = new Color(188, 63, 60);
}
