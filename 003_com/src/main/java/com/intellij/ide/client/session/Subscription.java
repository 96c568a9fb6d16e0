package com.intellij.ide.client.session;

import com.intellij.ide.remote2.ConsentResult;

/** One attempt of a remote session (authentication), whose results go to the session's listeners. */
public abstract class Subscription {
  protected final RemoteSessionImpl session;

  protected Subscription(RemoteSessionImpl session) {
    this.session = session;
  }

  protected abstract void dispatch(ConsentResult result, long key);

  public abstract boolean isActive(int keyHigh, short keyMid, short keyLow);

  public abstract void refresh(long key);

  abstract void forEachItem(int keyHigh, short keyMid, short keyLow);
}
