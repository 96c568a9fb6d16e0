// Stand-in for the IDE platform's TreeVisitor: visits tree paths and says how to go on.
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

public interface TreeVisitor {
  enum Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }

  Action visit(TreePath path);
}
