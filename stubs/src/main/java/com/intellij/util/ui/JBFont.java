// Stand-in for the IDE platform's JBFont: the UI font in its sizes and styles.
package com.intellij.util.ui;

import java.awt.Font;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  /** The default UI font. */
  public static JBFont regular() {
    return new JBFont(new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  /** The default UI font, semi-bold as the platform's medium weight is shown here. */
  public static JBFont medium() {
    return regular();
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(Font.BOLD));
  }

  /** This font made larger by the given points. */
  public JBFont biggerOn(float size) {
    return new JBFont(deriveFont(getSize2D() + size));
  }

  public static JBFont h1() {
    return regular().biggerOn(9f).asBold();
  }
}
