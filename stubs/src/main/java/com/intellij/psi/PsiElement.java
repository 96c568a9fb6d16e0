// Stand-in for the IDE platform's PsiElement: an element of a program's syntax tree.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public interface PsiElement {
  Project getProject();

  PsiFile getContainingFile();

  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  default PsiElement getParent() {
    return null;
  }

  default PsiElement[] getChildren() {
    return EMPTY_ARRAY;
  }

  default String getText() {
    return null;
  }

  /** Hands the element to the visitor. */
  default void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  /** Hands each child to the visitor. */
  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }

  default void delete() {
    throw new UnsupportedOperationException("Cannot delete " + this);
  }
}
