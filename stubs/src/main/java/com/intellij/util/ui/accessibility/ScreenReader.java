// Stand-in for the IDE platform's ScreenReader: whether a screen reader is active (never here).
package com.intellij.util.ui.accessibility;

public final class ScreenReader {
  public static boolean isActive() {
    return false;
  }
}
