package com.intellij.ide.remote;

import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.SessionContext;

/** A model of one session's page, made for a session, a client's action context and the client. */
public abstract class HostBase extends ModelBase {
  protected HostBase(RemoteSessionBase session, ActionContext actionContext, ClientContext clientContext, Object info,
                     SessionContext sessionContext, long key) {
    super(sessionContext, key);
  }
}
