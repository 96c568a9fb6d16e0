// Stand-in for the rd platform's connection state kinds, as published by a connection state manager.
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind() {
    override fun toString() = "NotConnected"
  }

  object Connecting : ConnectionStateKind() {
    override fun toString() = "Connecting"
  }

  object Connected : ConnectionStateKind() {
    override fun toString() = "Connected"
  }

  object Closed : ConnectionStateKind() {
    override fun toString() = "Closed"
  }

  data class Faulted(val error: Throwable? = null) : ConnectionStateKind()

  /** The peer declined the connection; [reason] says why. */
  data class Declined(val reason: Any? = null) : ConnectionStateKind()

  data class Terminated(val exitCode: Int = 0, val reason: String? = null) : ConnectionStateKind() {
    /** The text shown for the termination: its reason. */
    val message: String? get() = reason
  }
}
