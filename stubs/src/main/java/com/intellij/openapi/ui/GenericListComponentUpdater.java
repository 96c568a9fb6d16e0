// Stand-in for the IDE platform's GenericListComponentUpdater: replaces the items of a popup list while it is shown.
package com.intellij.openapi.ui;

import java.util.List;

public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
}
