// Stand-in for the IDE platform's ThrowableRunnable: a runnable that may throw.
package com.intellij.util;

@FunctionalInterface
public interface ThrowableRunnable<T extends Throwable> {
  void run() throws T;
}
