// Stand-in for the IDE platform's splash manager: there is no splash screen here.
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  public static void hideSplash() {
  }
}
