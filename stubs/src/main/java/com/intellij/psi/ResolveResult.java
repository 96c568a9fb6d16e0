// Stand-in for the IDE platform's ResolveResult: one target of a reference.
package com.intellij.psi;

public interface ResolveResult {
  PsiElement getElement();

  boolean isValidResult();
}
