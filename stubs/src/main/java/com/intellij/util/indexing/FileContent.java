// Stand-in for the IDE platform's FileContent: a file being indexed, with its text and PSI.
package com.intellij.util.indexing;

import com.intellij.psi.PsiFile;

public interface FileContent {
  PsiFile getPsiFile();

  CharSequence getContentAsText();
}
