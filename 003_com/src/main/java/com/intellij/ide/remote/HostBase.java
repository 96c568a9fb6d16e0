package com.intellij.ide.remote;

import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.SessionContext;

/** A model of one session's page, made for a session, a client's action context and the client. */
public abstract class HostBase extends ModelBase {
  protected final RemoteSessionBase session;
  protected final ActionContext actionContext;
  protected final ClientContext clientContext;

  protected HostBase(RemoteSessionBase session, ActionContext actionContext, ClientContext clientContext, Object info,
                     SessionContext sessionContext, long key) {
    super(sessionContext, key);
    this.session = session;
    this.actionContext = actionContext;
    this.clientContext = clientContext;
  }
}
