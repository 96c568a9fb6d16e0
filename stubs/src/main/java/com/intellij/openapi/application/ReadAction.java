// Stand-in for the IDE platform's ReadAction: computations that read the IDE model.
package com.intellij.openapi.application;

import java.util.concurrent.Callable;

public final class ReadAction {
  private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);

  /** Runs the computation holding the read lock of this thread (a count: there is no writer to wait for). */
  public static <T, E extends Throwable> T compute(com.intellij.openapi.util.ThrowableComputable<T, E> computation) throws E {
    DEPTH.get()[0]++;
    try {
      return computation.compute();
    }
    finally {
      DEPTH.get()[0]--;
    }
  }

  static boolean isHeld() {
    return DEPTH.get()[0] > 0;
  }

  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }
}
