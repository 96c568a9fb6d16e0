package com.jetbrains.thinclient.connection2

/** What opening a link gave: a connector to connect with, or why there is none. */
interface ConnectionOutcome

/** Something to connect that starts before its connection is followed. */
interface Connectable : ConnectionOutcome {
  val description: String

  suspend fun start()
}

/** The host closed the connection. */
object ConnectionClosed : ConnectionOutcome

/** The connection was lost. */
object ConnectionLost : ConnectionOutcome

/** Client and host builds do not match. */
class VersionMismatch(val clientBuild: String, val hostBuild: String) : ConnectionOutcome
