// Stand-in for the IDE platform's ApplicationManagerEx: whether the IDE runs an integration test (never here).
package com.intellij.openapi.application.ex;

public final class ApplicationManagerEx {
  public static boolean isInIntegrationTest() {
    return false;
  }
}
