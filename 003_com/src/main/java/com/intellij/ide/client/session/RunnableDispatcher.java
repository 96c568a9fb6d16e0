/*
 * Runs a pending action: it reflectively reads a field from this dispatcher, then reads a second
 * field from that object, casts the result to Runnable and runs it, rethrowing any failure
 * unchanged.
 */
package com.intellij.ide.client.session;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

final class RunnableDispatcher implements Dispatcher {

  final ConsentPanel panel;

  RunnableDispatcher(ConsentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void runPending(boolean force, long sessionId) {
    try {
      // Fields are resolved reflectively from encoded keys
      Object dialog = ReflectionBridge.lookupField(-3493034227706813200L, sessionId).get(this);
      // A null first value makes this read fail, and a non-Runnable second value fails the cast;
      // both are rethrown.
      Object consent = ReflectionBridge.lookupField(-3963344371133750046L, sessionId).get(dialog);
      Runnable pendingAction = (Runnable)consent;
      pendingAction.run();
    }
    catch (Throwable t) {
      // rethrow never returns; the outer throw only lets this catch block end in a throw.
      throw rethrow(t);
    }
  }

  /**
   * Rethrows any throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked, so the original throwable propagates as is, checked or not.
    throw (T)thrown;
  }
}
