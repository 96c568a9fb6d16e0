// Stand-in for the IDE platform's RestoreSelectionListener: keeps a tree's selection when rows go away (no-op here).
package com.intellij.ui.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class RestoreSelectionListener implements TreeSelectionListener {
  @Override
  public void valueChanged(TreeSelectionEvent event) {
  }
}
