// Stand-in for the IDE platform's EditorColorsScheme: the attributes of each colour-scheme key.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public interface EditorColorsScheme {
  TextAttributes getAttributes(TextAttributesKey key);

  /** The editor font of the scheme. */
  default FontPreferences getFontPreferences() {
    return new FontPreferences();
  }
}
