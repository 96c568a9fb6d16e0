// Stand-in for the IDE platform's ProgressManager: cancellation checks of long work (a cancelled thread is an interrupted one here).
package com.intellij.openapi.progress;

public final class ProgressManager {
  public static void checkCanceled() {
    if (Thread.currentThread().isInterrupted()) throw new ProcessCanceledException();
  }
}
