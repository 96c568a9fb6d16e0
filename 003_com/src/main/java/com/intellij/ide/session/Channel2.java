package com.intellij.ide.session;

/** An item of a guest session: its context and handler. */
public class Channel2 {
  private final ActionContext context;
  private final Handler handler;

  public Channel2(int keyHigh, ActionContext context, Handler handler, short keyMid, boolean attached, boolean active,
                  short keyLow) {
    this.context = context;
    this.handler = handler;
  }
}
