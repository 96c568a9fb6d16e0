// Stand-in for the IDE platform's stored new-UI setting, overridable for one session.
package com.intellij.ui;

public final class NewUiValue {
  private static volatile boolean enabled = true;

  public static boolean isEnabled() {
    return enabled;
  }

  public static void overrideNewUiForOneRemDevSession(boolean newUi) {
    enabled = newUi;
  }

  public static void initCurrentValueFileLazily() {
  }
}
