// Stand-in for the IDE platform's ReadAction: computations that read the IDE model.
package com.intellij.openapi.application;

import java.util.concurrent.Callable;

public final class ReadAction {
  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }
}
