// Stand-in for the IDE platform's HTMLEditorKitBuilder: an HTML editor kit with a given style sheet.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class HTMLEditorKitBuilder {
  private StyleSheet styleSheet;

  public HTMLEditorKitBuilder withStyleSheet(StyleSheet sheet) {
    styleSheet = sheet;
    return this;
  }

  public HTMLEditorKit build() {
    HTMLEditorKit kit = new HTMLEditorKit();
    if (styleSheet != null) {
      kit.setStyleSheet(styleSheet);
    }
    return kit;
  }
}
