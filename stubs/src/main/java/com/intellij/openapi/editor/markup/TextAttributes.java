// Stand-in for the IDE platform's TextAttributes: colours and font style of highlighted text.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.util.Objects;

public class TextAttributes {
  private final Color foregroundColor;
  private final int fontType;

  public TextAttributes(Color foregroundColor, int fontType) {
    this.foregroundColor = foregroundColor;
    this.fontType = fontType;
  }

  public Color getForegroundColor() {
    return foregroundColor;
  }

  public int getFontType() {
    return fontType;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextAttributes other && Objects.equals(foregroundColor, other.foregroundColor) && fontType == other.fontType;
  }

  @Override
  public int hashCode() {
    return Objects.hash(foregroundColor, fontType);
  }
}
