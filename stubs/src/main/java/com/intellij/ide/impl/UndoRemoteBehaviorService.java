// Stand-in for the IDE platform's UndoRemoteBehaviorService: switches of undo in remote development (off by default).
package com.intellij.ide.impl;

public final class UndoRemoteBehaviorService {
  public static boolean debugExperimentalFrontendUndo() {
    return Boolean.getBoolean("undo.debugExperimentalFrontendUndo");
  }

  public static boolean isBackendFallbackEnabled() {
    return Boolean.getBoolean("undo.backendFallback");
  }
}
