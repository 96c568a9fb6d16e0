// Stand-in for the IDE platform's PsiElement: an element of a program's syntax tree.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public interface PsiElement {
  Project getProject();

  PsiFile getContainingFile();

  default void delete() {
    throw new UnsupportedOperationException("Cannot delete " + this);
  }
}
