// Stand-in for the IDE platform's ModuleUtilCore: finds the module of a PSI element (no module index here: finds none).
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;

public final class ModuleUtilCore {
  public static Module findModuleForPsiElement(PsiElement element) {
    return null;
  }
}
