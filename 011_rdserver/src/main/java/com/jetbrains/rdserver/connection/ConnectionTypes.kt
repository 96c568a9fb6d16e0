package com.jetbrains.rdserver.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.d.e.C.s
import com.intellij.platform.split.connection.d.v
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.handshake.ConnectionHandshake
import com.jetbrains.rdserver.handshake.ConnectionState
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture

// The backend's connection pieces the first commit names but does not contain. Only what compiling needs: every
// caller (TracedConnectJob, ConnectionHandshake) stops at its own hidden string table first.

/** Where a client process comes from. */
interface SourceBase

/** The peer a connection comes from, as the handshake shows it. */
interface ForwardingManager {
  fun getPeerName(): String

  fun getPeerKey(): String
}

/** A client of the forwarded connection. */
interface ForwardingClient {
  suspend fun resolveAddress(preferred: InetSocketAddress?): InetSocketAddress?

  companion object {
    fun logger(): Logger = Logger.getInstance(ForwardingClient::class.java)
  }
}

/** The host side of the connections: binds an established connection and decides on handshakes. */
abstract class ConnectionHost {
  abstract fun connect(lifetime: Lifetime, connection: s, scheduler: EdtScheduler, useEdt: Boolean)

  internal abstract fun onHandshakeTerminated(handshake: ConnectionHandshake)

  abstract fun askForConfirmationIfNeeded(peerName: String, peer: ForwardingManager, wire: v, state: CompletableFuture<ConnectionState>)
}
