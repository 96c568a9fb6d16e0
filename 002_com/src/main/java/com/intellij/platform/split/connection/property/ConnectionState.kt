package com.intellij.platform.split.connection.property

/**
 * State of a connection as [ObservableProperty] keeps it: [ConnectingState] at first, [ClosedValue] once the connect
 * step is closed and the connection is up, then [FinishedValue] when it ends, [ActiveValue] when it fails, [DisposedValue].
 */
sealed class ConnectionState

object ConnectingState : ConnectionState() {
  override fun toString() = "Connecting"
}

object ClosedValue : ConnectionState() {
  override fun toString() = "Connected"
}

object FinishedValue : ConnectionState() {
  override fun toString() = "Finished"
}

object DisposedValue : ConnectionState() {
  override fun toString() = "Disposed"
}

/** The connection failed with [error]. */
class ActiveValue(val error: Throwable) : ConnectionState() {
  override fun toString() = "Failed($error)"
}
