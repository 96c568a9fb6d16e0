// Stand-in for the IDE platform's FileContent: a file being indexed, with its text and PSI.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

public interface FileContent {
  VirtualFile getFile();

  String getFileName();

  Project getProject();

  PsiFile getPsiFile();

  CharSequence getContentAsText();
}
