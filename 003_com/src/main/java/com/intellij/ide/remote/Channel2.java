package com.intellij.ide.remote;

import com.intellij.account.state.TimeService;

/** A channel of a page's context. Only what compiling needs: its users stop at their hidden string tables. */
public class Channel2 {
  private final ActionContext context;

  /** A channel of the context (the session facade opens one for its product's context). */
  public Channel2(long key, ActionContext context) {
    this.context = context;
  }

  public TimeService getId(long key) {
    return null;
  }
}
