// Stand-in for the IDE platform's FontLayoutService: measures text in a font, replaceable by a remote-aware service.
package com.intellij.openapi.editor.impl.view;

import java.awt.FontMetrics;

public abstract class FontLayoutService {
  private static FontLayoutService instance = new FontLayoutService() {
  };

  public static FontLayoutService getInstance() {
    return instance;
  }

  public static void setInstanceInternal(FontLayoutService service) {
    instance = service;
  }

  public int charWidth(FontMetrics fontMetrics, char c) {
    return fontMetrics.charWidth(c);
  }
}
