package com.intellij.platform.split.connection.impl.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.URI

/** The split-mode connection's manager. Only what compiling needs: its one user, connection2's `ThinClientConnector`, stops at its table. */
class SplitConnectionManager {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  fun setServerUri(uri: URI) {}

  fun setConnecting(connecting: Boolean) {}

  fun scope(): CoroutineScope = scope

  companion object {
    private val instance = SplitConnectionManager()

    @JvmStatic
    fun getInstance(): SplitConnectionManager = instance
  }
}
