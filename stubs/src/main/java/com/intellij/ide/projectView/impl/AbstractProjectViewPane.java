// Stand-in for the IDE platform's AbstractProjectViewPane: one pane of the project view, showing a tree
// (compile-only: its only subclass, ThinClientProjectViewPane, stops at a hidden table).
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
import java.util.List;

public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;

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
    return List.of();
  }

  /** The selected nodes of the class. */
  public <T extends AbstractTreeNode<?>> List<T> getSelectedNodes(Class<T> nodeClass) {
    return List.of();
  }

  protected void saveExpandedPaths() {
  }

  protected void restoreExpandedPaths() {
  }

  @Override
  public void dispose() {
    myTree = null;
  }
}
