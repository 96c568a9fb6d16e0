// Stand-in for the IDE platform's AppExecutorUtil: the application's shared background executor.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

public final class AppExecutorUtil {
  public static ExecutorService getAppExecutorService() {
    return ForkJoinPool.commonPool();
  }
}
