// Stand-in for the IDE platform's ExperimentalUI switch: whether the new UI is on.
package com.intellij.ui;

public final class ExperimentalUI {
  public static boolean isNewUI() {
    return NewUiValue.isEnabled();
  }
}
