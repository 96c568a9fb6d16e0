package com.intellij.platform.split.connection.impl.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.URI

/** Keeps the server URI of the split-mode connection and whether it is connecting. */
class SplitConnectionManager {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @Volatile
  var serverUri: URI? = null
    private set

  @Volatile
  var isConnecting: Boolean = false
    private set

  fun setServerUri(uri: URI) {
    serverUri = uri
  }

  fun setConnecting(connecting: Boolean) {
    isConnecting = connecting
  }

  fun scope(): CoroutineScope = scope

  companion object {
    private val instance = SplitConnectionManager()

    @JvmStatic
    fun getInstance(): SplitConnectionManager = instance
  }
}
