// Stand-in for the IDE platform's JBColor: a colour with a light-theme and a dark-theme value (the light one here).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public JBColor(int rgb, int darkRgb) {
    this(new Color(rgb, true), new Color(darkRgb, true));
  }

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static final Color PanelBackground = new JBColor(0xFFF2F2F2, 0xFF3C3F41);

  /** The theme colour of the name, or the default. */
  public static JBColor namedColor(String name, Color defaultColor) {
    Color color = javax.swing.UIManager.getColor(name);
    Color chosen = color != null ? color : defaultColor;
    return chosen instanceof JBColor jbColor ? jbColor : new JBColor(chosen, chosen);
  }

  public static Color background() {
    return new JBColor(0xFFFFFFFF, 0xFF3C3F41);
  }

  public static Color foreground() {
    return new JBColor(0xFF000000, 0xFFBBBBBB);
  }

  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
}
