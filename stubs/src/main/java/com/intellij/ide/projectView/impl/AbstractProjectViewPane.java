// Stand-in for the IDE platform's AbstractProjectViewPane: one pane of the project view, showing a tree.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;
  private final List<TreePath> expandedPaths = new ArrayList<>();

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  /** A pane that selects asynchronously. */
  public interface ProjectViewPaneWithAsyncSelect {
  }

  public abstract String getId();

  public abstract int getWeight();

  public abstract String getTitle();

  public abstract Icon getIcon();

  public abstract JComponent createComponent();

  public abstract SelectInTarget createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus) {
    select(element, file, requestFocus);
    return ActionCallback.DONE;
  }

  public boolean supportsManualOrder() {
    return false;
  }

  public boolean supportsAbbreviatePackageNames() {
    return true;
  }

  public boolean supportsCompactDirectories() {
    return false;
  }

  public boolean supportsFlattenModules() {
    return false;
  }

  public boolean supportsHideEmptyMiddlePackages() {
    return true;
  }

  public boolean supportsShowExcludedFiles() {
    return false;
  }

  public boolean supportsShowLibraryContents() {
    return true;
  }

  public boolean supportsShowModules() {
    return false;
  }

  public boolean supportsFoldersAlwaysOnTop() {
    return true;
  }

  public boolean supportsSortByType() {
    return true;
  }

  public boolean supportsSortByTime() {
    return false;
  }

  public JTree getTree() {
    return myTree;
  }

  /** Registers the pane's drag and drop. */
  protected void enableDnD() {
  }

  /** Offers the pane's data to actions. */
  public void uiDataSnapshot(DataSink sink) {
  }

  /** The user objects of the selected rows. */
  public List<Object> getSelectedUserObjects() {
    List<Object> result = new ArrayList<>();
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return result;
    for (TreePath path : paths) {
      Object node = path.getLastPathComponent();
      result.add(node instanceof DefaultMutableTreeNode mutable ? mutable.getUserObject() : node);
    }
    return result;
  }

  /** The selected nodes of the class. */
  public <T extends AbstractTreeNode<?>> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> result = new ArrayList<>();
    for (Object object : getSelectedUserObjects()) {
      if (nodeClass.isInstance(object)) result.add(nodeClass.cast(object));
    }
    return result;
  }

  protected void saveExpandedPaths() {
    expandedPaths.clear();
    if (myTree == null) return;
    for (int row = 0; row < myTree.getRowCount(); row++) {
      if (myTree.isExpanded(row)) expandedPaths.add(myTree.getPathForRow(row));
    }
  }

  protected void restoreExpandedPaths() {
    if (myTree == null) return;
    for (TreePath path : expandedPaths) myTree.expandPath(path);
  }

  @Override
  public void dispose() {
    myTree = null;
  }
}
