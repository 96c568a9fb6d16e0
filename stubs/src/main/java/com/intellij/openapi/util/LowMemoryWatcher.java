// Stand-in for the IDE platform's LowMemoryWatcher: runs its callbacks when the JVM runs low on memory.
package com.intellij.openapi.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LowMemoryWatcher {
  private static final Set<LowMemoryWatcher> watchers = ConcurrentHashMap.newKeySet();

  private final Runnable runnable;

  private LowMemoryWatcher(Runnable runnable) {
    this.runnable = runnable;
  }

  public static LowMemoryWatcher register(Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    watchers.add(watcher);
    return watcher;
  }

  /** Tells every watcher that memory is low. */
  public static void onLowMemorySignalReceived() {
    for (LowMemoryWatcher watcher : watchers) watcher.runnable.run();
  }

  public void stop() {
    watchers.remove(this);
  }
}
