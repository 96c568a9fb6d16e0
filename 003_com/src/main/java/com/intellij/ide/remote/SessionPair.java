package com.intellij.ide.remote;

import com.intellij.account.state.TimeService;
import com.intellij.ide.remote.protocol.BackendService;
import com.intellij.ide.remote.protocol.BackendSessionComponent;
import com.intellij.ide.remote.protocol.ClientSessionComponent;

/** A session's component and the service it was made with (backend or client side). */
public final class SessionPair {
  public final Object component;
  public final Object service;

  public SessionPair(BackendSessionComponent component, BackendService service) {
    this.component = component;
    this.service = service;
  }

  public SessionPair(ClientSessionComponent component, TimeService service) {
    this.component = component;
    this.service = service;
  }
}
