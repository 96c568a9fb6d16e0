// Stand-in for the IDE platform's EditSourceOnDoubleClickHandler: opens the source of a double-clicked tree node.
package com.intellij.util;

import javax.swing.JTree;
import java.awt.event.MouseAdapter;

public final class EditSourceOnDoubleClickHandler {
  public static class TreeMouseListener extends MouseAdapter {
    public TreeMouseListener(JTree tree) {
    }

    public void installOn(JTree tree) {
      tree.addMouseListener(this);
    }
  }
}
