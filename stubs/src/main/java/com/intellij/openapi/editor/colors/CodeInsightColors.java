// Stand-in for the IDE platform's CodeInsightColors: colour-scheme keys of code insight (hyperlinks here).
package com.intellij.openapi.editor.colors;

public interface CodeInsightColors {
  TextAttributesKey HYPERLINK_ATTRIBUTES = TextAttributesKey.createTextAttributesKey("HYPERLINK_ATTRIBUTES");
  TextAttributesKey FOLLOWED_HYPERLINK_ATTRIBUTES = TextAttributesKey.createTextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES");
}
