package com.intellij.ide.remote2;

import com.intellij.account.state.TimeService;
import com.intellij.ide.licensing.ActivationResult;

/** The base of the licence entry handlers of a group: the owner's entry kept, saved, refreshed and stopped. */
public abstract class BaseSession implements Handler<TimeService> {
  protected BaseSession(int keyHigh, short keyMid, ProjectLifecycle lifecycle, short keyLow) {
  }

  public abstract void save(TimeService entry, long key) throws StoreException;

  public abstract void synchronize(int keyHigh, int keyLow);

  public abstract void reset(long key);

  public abstract boolean isSupported();

  public abstract void updateEntry(int keyHigh, short keyMid, TimeService entry, short keyLow);

  public abstract void stop(int keyHigh, short keyMid, short keyLow);

  public abstract void scheduleRefresh(long key, boolean immediate);

  public abstract TimeService getCurrent();

  public abstract void process(Object request) throws ActivationResult;
}
