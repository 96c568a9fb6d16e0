package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.connection.remote.service.RemoteConnectionService

/** Ends the thin client's connection at once. */
object DisconnectHelper {
  fun forceDisconnect() {
    RemoteConnectionService.getInstance().disconnect()
  }
}
