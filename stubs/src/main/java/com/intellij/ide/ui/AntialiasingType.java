// Stand-in for the IDE platform's AntialiasingType: the text antialiasing of the UI or the editor.
package com.intellij.ide.ui;

import java.awt.RenderingHints;

public enum AntialiasingType {
  SUBPIXEL, GREYSCALE, OFF;

  /** The antialiasing hint of the editor or of the rest of the UI. */
  public static Object getKeyForCurrentScope(boolean inEditor) {
    return RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
  }
}
