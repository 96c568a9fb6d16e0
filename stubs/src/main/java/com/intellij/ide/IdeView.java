// Stand-in for the IDE platform's IdeView: the directories a view offers for new elements.
package com.intellij.ide;

import com.intellij.psi.PsiDirectory;

public interface IdeView {
  PsiDirectory[] getDirectories();

  PsiDirectory getOrChooseDirectory();
}
