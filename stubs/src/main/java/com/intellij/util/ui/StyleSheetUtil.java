// Stand-in for the IDE platform's StyleSheetUtil: the style sheets of HTML views.
package com.intellij.util.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import javax.swing.text.html.StyleSheet;

public final class StyleSheetUtil {
  /** An empty style sheet to add rules to. */
  public static StyleSheet getDefaultStyleSheet() {
    return new StyleSheet();
  }

  /** The style sheet of the named class path resource (empty when there is none). */
  public static StyleSheet loadStyleSheet(String resource) {
    StyleSheet sheet = new StyleSheet();
    InputStream input = resource == null ? null : StyleSheetUtil.class.getClassLoader().getResourceAsStream(resource);
    if (input != null) {
      try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
        sheet.loadRules(reader, null);
      }
      catch (IOException ignored) {
      }
    }
    return sheet;
  }
}
