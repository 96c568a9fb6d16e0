package com.intellij.ide.dialogs;

import com.intellij.ide.client.session.SessionRole;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.client.SessionInfo;

/** Asks a session's client on a page's behalf. Only what compiling needs: its users stop at their hidden string tables. */
public final class SessionProxy {
  public SessionProxy(SessionInfo info, long key, ClientContext context, ActionContext actionContext) {
  }

  public SessionProxy(SessionRole role, long key, ClientContext context, ActionContext actionContext) {
  }
}
