// Stand-in for the IDE platform's ThreadingAssertions: fails when code runs on the wrong thread.
package com.intellij.util.concurrency;

import javax.swing.SwingUtilities;

public final class ThreadingAssertions {
  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("Access is allowed from the event dispatch thread only; current thread: " + Thread.currentThread());
    }
  }
}
