// Stand-in for the IDE platform's IconManager: icons are not loaded here.
package com.intellij.ui;

public final class IconManager {
  public static void activate(Object iconManager) {
  }
}
