package com.intellij.ide.remote;

import com.intellij.ide.remote.client.ConnectionSettings;
import com.intellij.ide.remote.protocol.SessionStoreDataService;
import java.util.List;

/**
 * The context a remote page's action runs in (a client of the session); the licence settings, the consent and banner panels,
 * the licence cache, the handler groups and the guest sessions take the same one. Only what compiling needs: its users
 * stop at their hidden string tables.
 */
public class ActionContext {
  public static final ActionContext ACTION_WITHOUT_ENTITY = new ActionContext();

  public ActionContext() {
  }

  public ActionContext(ConnectionSettings settings, SessionStoreDataService dataService, List items, int keyHigh, short keyMid, short keyLow) {
  }

  public String ensureCachedState(long key) {
    return null;
  }
}
