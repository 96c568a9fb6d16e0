// Stand-in for the IDE platform's ScrollPaneFactory: scroll panes around components.
package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import java.awt.Component;

public final class ScrollPaneFactory {
  public static JScrollPane createScrollPane(Component view) {
    return new JScrollPane(view);
  }

  public static JScrollPane createScrollPane(Component view, boolean withoutBorder) {
    JScrollPane pane = new JScrollPane(view);
    if (withoutBorder) pane.setBorder(BorderFactory.createEmptyBorder());
    return pane;
  }
}
