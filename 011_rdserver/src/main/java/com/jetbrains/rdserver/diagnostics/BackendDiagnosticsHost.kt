package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession

/**
 * The diagnostics of one client on the backend (a per-client service): the client's side of log collection.
 * Only what compiling needs: its only user, BackendDiagnosticsUtilKt, stops at its hidden string table first.
 */
class BackendDiagnosticsHost {
  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.getService(BackendDiagnosticsHost::class.java)
  }

  /** Asks the client to pack its logs and gives the path of the archive on the client, or null if it has none. */
  suspend fun getLog(): String? = null
}
