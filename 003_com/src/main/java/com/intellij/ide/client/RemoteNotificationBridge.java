package com.intellij.ide.client;

import com.intellij.ide.remote.ActionContext;

/** Tells whether a context's channels are the system's own. Only what compiling needs: its users stop at their hidden string tables. */
public final class RemoteNotificationBridge {
  public static boolean systemChannels(int keyHigh, ActionContext context, short keyMid, short keyLow) {
    return false;
  }
}
