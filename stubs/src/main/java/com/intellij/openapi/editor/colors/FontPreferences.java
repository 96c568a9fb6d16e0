// Stand-in for the IDE platform's FontPreferences: the editor font family, its size and sub-families.
package com.intellij.openapi.editor.colors;

public class FontPreferences {
  public static final String DEFAULT_FONT_NAME = "JetBrains Mono";
  public static final float DEFAULT_FONT_SIZE = 13f;

  public String getFontFamily() {
    return DEFAULT_FONT_NAME;
  }

  public float getSize2D(String fontFamily) {
    return DEFAULT_FONT_SIZE;
  }

  public String getRegularSubFamily() {
    return null;
  }

  public String getBoldSubFamily() {
    return null;
  }
}
