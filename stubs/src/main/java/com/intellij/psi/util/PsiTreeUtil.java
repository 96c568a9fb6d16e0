// Stand-in for the IDE platform's PsiTreeUtil: walks of the PSI tree.
package com.intellij.psi.util;

import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiElement;

public final class PsiTreeUtil {
  /** The element itself or its nearest parent that meets the condition. */
  public static PsiElement findFirstParent(PsiElement element, Condition<? super PsiElement> condition) {
    for (PsiElement e = element; e != null; e = e.getParent()) {
      if (condition.value(e)) return e;
    }
    return null;
  }
}
