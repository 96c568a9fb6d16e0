// Stand-in for the IDE platform's CutProvider: performs cut on a data context.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface CutProvider {
  void performCut(DataContext dataContext);

  boolean isCutEnabled(DataContext dataContext);
}
