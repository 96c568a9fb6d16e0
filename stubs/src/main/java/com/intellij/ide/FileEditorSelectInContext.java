// Stand-in for the IDE platform's FileEditorSelectInContext: "select in" from a file editor, which knows the element
// at its caret.
package com.intellij.ide;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class FileEditorSelectInContext implements SelectInContext {
  private final PsiFile file;
  private final PsiElement elementAtCaret;

  public FileEditorSelectInContext(PsiFile file, PsiElement elementAtCaret) {
    this.file = file;
    this.elementAtCaret = elementAtCaret;
  }

  @Override
  public Project getProject() {
    return file.getProject();
  }

  @Override
  public VirtualFile getVirtualFile() {
    return file.getVirtualFile();
  }

  public PsiElement getElementAtCaret(boolean fromEditorOnly) {
    return elementAtCaret;
  }
}
