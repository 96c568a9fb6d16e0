package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.ConnectionState

internal object Log {
  val logger: Logger = Logger.getInstance(SocketConnection::class.java)
}

/** Log text of a state change. */
internal fun ConnectionState?.decodeState(state: ConnectionState): String = "$this -> $state"
