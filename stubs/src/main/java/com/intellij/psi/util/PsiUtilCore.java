// Stand-in for the IDE platform's PsiUtilCore: finds PSI for virtual files (no PSI index here: finds none).
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;

public final class PsiUtilCore {
  public static VirtualFile getVirtualFile(com.intellij.psi.PsiElement element) {
    if (element == null) return null;
    if (element instanceof PsiFileSystemItem item) return item.getVirtualFile();
    com.intellij.psi.PsiFile file = element.getContainingFile();
    return file == null ? null : file.getVirtualFile();
  }

  public static PsiFileSystemItem findFileSystemItem(Project project, VirtualFile file) {
    return null;
  }
}
