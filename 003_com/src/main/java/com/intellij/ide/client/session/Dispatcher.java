package com.intellij.ide.client.session;

/** Runs what a session holds pending. */
public interface Dispatcher {
  void runPending(boolean force, long key);
}
