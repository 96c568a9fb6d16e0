// Stand-in for the IDE platform's ComponentWithEmptyText: a component that shows a text while empty.
package com.intellij.util.ui;

public interface ComponentWithEmptyText {
  StatusText getEmptyText();
}
