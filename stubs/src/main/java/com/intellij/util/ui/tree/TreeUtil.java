// Stand-in for the IDE platform's TreeUtil: tree actions, making a visited path visible, selecting a path.
package com.intellij.util.ui.tree;

import com.intellij.ui.tree.AsyncTreeModel;
import com.intellij.ui.tree.TreeVisitor;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  public static void installActions(JTree tree) {
  }

  /** Finds the path the visitor stops at and expands its parent. */
  public static Promise<TreePath> promiseMakeVisible(JTree tree, TreeVisitor visitor) {
    if (!(tree.getModel() instanceof AsyncTreeModel model)) return Promises.rejectedPromise();
    return model.accept(visitor, true).onSuccess(path -> {
      if (path != null && path.getParentPath() != null) tree.expandPath(path.getParentPath());
    });
  }

  public static void selectPath(JTree tree, TreePath path) {
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }
}
