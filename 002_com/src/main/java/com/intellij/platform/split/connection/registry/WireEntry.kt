package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.control.ClientSession
import com.jetbrains.rd.util.lifetime.Lifetime

/** A client's wire connection as the registry keeps it, with the time it was last used. */
class WireEntry(val connection: WireConnection) {
  @Volatile
  var lastUsed: Long? = null
}

/** A connection to one client: ends with [scope]'s lifetime, or when terminated. */
interface WireConnection {
  val client: WireClient
  val scope: WireScope

  fun terminate()
}

interface WireScope {
  val lifetime: Lifetime
}

/** The client at the other end of a wire connection. */
interface WireClient {
  val clientId: ClientId
  val name: String
  val label: String
  val session: ClientSession?
  val sizeInBytes: Long
}

internal object WireEntryLog {
  private val logger = Logger.getInstance(WireEntryRegistry::class.java)

  fun getLogger(): Logger = logger
}
