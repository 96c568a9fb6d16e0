// Stand-in for the IDE platform's CopyPasteDelegator: copy/cut/paste providers over a view's selected elements
// (enabled while something is selected; the clipboard work itself is the platform's and is not done here).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import javax.swing.JComponent;

public class CopyPasteDelegator {
  private final Project project;
  private final JComponent component;

  public CopyPasteDelegator(Project project, JComponent component) {
    this.project = project;
    this.component = component;
  }

  protected PsiElement[] getSelectedElements(DataContext dataContext) {
    return new PsiElement[0];
  }

  private boolean hasSelection(DataContext dataContext) {
    return getSelectedElements(dataContext).length > 0;
  }

  public CopyProvider getCopyProvider() {
    return new CopyProvider() {
      @Override
      public void performCopy(DataContext dataContext) {
      }

      @Override
      public boolean isCopyEnabled(DataContext dataContext) {
        return hasSelection(dataContext);
      }
    };
  }

  public CutProvider getCutProvider() {
    return new CutProvider() {
      @Override
      public void performCut(DataContext dataContext) {
      }

      @Override
      public boolean isCutEnabled(DataContext dataContext) {
        return hasSelection(dataContext);
      }
    };
  }

  public PasteProvider getPasteProvider() {
    return new PasteProvider() {
      @Override
      public void performPaste(DataContext dataContext) {
      }

      @Override
      public boolean isPasteEnabled(DataContext dataContext) {
        return true;
      }
    };
  }
}
