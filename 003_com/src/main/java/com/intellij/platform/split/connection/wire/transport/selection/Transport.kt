package com.intellij.platform.split.connection.wire.transport.selection

import com.jetbrains.rd.util.lifetime.Lifetime
import java.nio.channels.ByteChannel

/** A transport chosen for a wire: its name and channel. */
class Transport(val name: String, val channel: ByteChannel)

/** Chooses the transport of a connection from its settings. Only what compiling needs: its users stop at hidden tables. */
class TransportSelector(val lifetime: Lifetime) {
  fun configure(settings: Any) {}

  suspend fun select(lifetime: Lifetime): Transport = error("No transport is configured")
}
