// Stand-in for the IDE platform's WelcomeFrame: the window shown when no project is open (not shown by this stand-in).
package com.intellij.openapi.wm.impl.welcomeScreen;

public final class WelcomeFrame {
  public static void showIfNoProjectOpened() {
  }
}
