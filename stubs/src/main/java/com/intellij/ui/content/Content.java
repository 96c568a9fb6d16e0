// Stand-in for the IDE platform's Content: one tab of a tool window.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface Content {
  String getDisplayName();

  JComponent getComponent();
}
