// Stand-in for the IDE platform's CopyProvider: performs copy on a data context.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface CopyProvider {
  void performCopy(DataContext dataContext);

  boolean isCopyEnabled(DataContext dataContext);
}
