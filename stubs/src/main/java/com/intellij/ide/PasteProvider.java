// Stand-in for the IDE platform's PasteProvider: performs paste on a data context.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface PasteProvider {
  void performPaste(DataContext dataContext);

  boolean isPasteEnabled(DataContext dataContext);
}
