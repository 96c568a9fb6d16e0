// Stand-in for the IDE platform's FontFamilyService: the font of a family, sub-families, style and size.
package com.intellij.openapi.editor.impl;

import java.awt.Font;

public final class FontFamilyService {
  public static Font getFont(String family, String regularSubFamily, String boldSubFamily, int style, float size) {
    return new Font(family, style, Math.round(size)).deriveFont(size);
  }
}
