package com.intellij.ide.remote2;

/** Refreshes a store's current licence entry once its period has passed. */
public class UpdateRunner {
  private final SessionStore store;
  private final AssetResponse entry;
  private final long period;

  public UpdateRunner(SessionStore store, AssetResponse entry, long period, long key) {
    this.store = store;
    this.entry = entry;
    this.period = period;
  }
}
