// Stand-in for the IDE platform's PsiUtilBase: the PSI file of an editor (no PSI is built here).
package com.intellij.psi.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public final class PsiUtilBase {
  public static PsiFile getPsiFileInEditor(Editor editor, Project project) {
    return null;
  }
}
