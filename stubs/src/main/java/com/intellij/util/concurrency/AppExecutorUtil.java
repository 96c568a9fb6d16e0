// Stand-in for the IDE platform's AppExecutorUtil: the application's shared background executor.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;

public final class AppExecutorUtil {
  private static final java.util.concurrent.ScheduledExecutorService SCHEDULED =
    java.util.concurrent.Executors.newSingleThreadScheduledExecutor(runnable -> {
      Thread thread = new Thread(runnable, "ApplicationImpl scheduled executor");
      thread.setDaemon(true);
      return thread;
    });

  /** The application's shared executor of delayed and periodic tasks (one daemon thread). */
  public static java.util.concurrent.ScheduledExecutorService getAppScheduledExecutorService() {
    return SCHEDULED;
  }

  public static ExecutorService getAppExecutorService() {
    return ForkJoinPool.commonPool();
  }
}
