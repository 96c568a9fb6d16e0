package com.intellij.ide.remote;

import com.intellij.account.state.TimeService;
import com.intellij.ide.remote2.Handler;

/** A channel of a page's context (an item of a guest session). Only what compiling needs: its users stop at their hidden string tables. */
public class Channel2 {
  /** A channel of the context (the session facade opens one for its product's context). */
  public Channel2(long key, ActionContext context) {
  }

  /** An item of a guest session: its context and handler. */
  public Channel2(int keyHigh, ActionContext context, Handler<?> handler, short keyMid, boolean attached, boolean active,
                  short keyLow) {
  }

  public TimeService getId(long key) {
    return null;
  }
}
