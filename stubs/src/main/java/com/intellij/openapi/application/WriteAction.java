// Stand-in for the IDE platform's WriteAction: runs a change of the IDE model (no model lock here).
package com.intellij.openapi.application;

import com.intellij.util.ThrowableRunnable;

public final class WriteAction {
  public static <E extends Throwable> void run(ThrowableRunnable<E> action) throws E {
    action.run();
  }
}
