// Stand-in for the IDE platform's SwingHelper: builds read-only HTML views.
package com.intellij.util.ui;

import javax.swing.JEditorPane;

public final class SwingHelper {
  public static class HtmlViewerBuilder {
    /** A read-only, non-opaque HTML pane. */
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
