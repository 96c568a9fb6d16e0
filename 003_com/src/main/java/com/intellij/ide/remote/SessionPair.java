package com.intellij.ide.remote;

import com.intellij.account.state.TimeService;
import com.intellij.ide.remote.protocol.BackendService;
import com.intellij.ide.remote.protocol.BackendSessionComponent;
import com.intellij.ide.remote.protocol.ClientSessionComponent;

/** A session's component and the service it was made with (backend or client side). Only what compiling needs: its users stop at their hidden string tables. */
public final class SessionPair {
  public SessionPair(BackendSessionComponent component, BackendService service) {
  }

  public SessionPair(ClientSessionComponent component, TimeService service) {
  }
}
