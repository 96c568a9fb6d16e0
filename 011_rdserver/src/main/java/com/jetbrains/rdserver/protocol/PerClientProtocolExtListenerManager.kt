package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/**
 * Delivers the protocol messages of a client's project session to their listeners. Only what compiling needs: its
 * caller, ProjectSessionStarter, stops at its hidden string table first.
 */
interface PerClientProtocolExtListenerManager {
  fun startDeliveringMessages(session: RemoteProjectSessionImpl, solution: Solution)
}
