// Stand-in for the IDE platform's AbstractTreeNode: a node of a tree view holding one value.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;

public abstract class AbstractTreeNode<T> implements Navigatable {
  private final Project project;
  private final T value;

  protected AbstractTreeNode(Project project, T value) {
    this.project = project;
    this.value = value;
  }

  public final Project getProject() {
    return project;
  }

  public final T getValue() {
    return value;
  }
}
