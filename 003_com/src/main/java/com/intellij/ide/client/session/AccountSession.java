package com.intellij.ide.client.session;

import com.intellij.ide.client.remote.PendingConnection;

/** A connected account session. Only what compiling needs: its users stop at their hidden string tables. */
final class AccountSession {
  AccountSession(RemoteSessionImpl session, PendingConnection connection) {
  }
}
