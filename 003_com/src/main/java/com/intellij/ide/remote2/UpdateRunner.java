package com.intellij.ide.remote2;

/** Refreshes a store's current licence entry once its period has passed. */
public class UpdateRunner {
  public UpdateRunner(SessionStore store, AssetResponse entry, long period, long key) {
  }
}
