package com.intellij.ide.remote2;

import com.intellij.ide.dialogs.ActivationCallback;

import java.util.concurrent.Future;

/** Hands an activation's future to its callback on the event thread. */
public class CallbackRunnable implements Runnable {
  public CallbackRunnable(Future future, ActivationCallback callback) {
  }

  @Override
  public void run() {
  }
}
