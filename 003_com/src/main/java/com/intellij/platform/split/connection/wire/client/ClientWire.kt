package com.intellij.platform.split.connection.wire.client

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.WireStateProperty
import com.intellij.platform.split.connection.wire.client.registry.WireRegistry
import com.intellij.platform.split.connection.wire.transport.selection.Transport
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property

/** Answers the host's password request on a wire. */
interface WireAuthHandler

/**
 * The client end of a wire over a transport. Only what compiling needs: its user (the thin client connector) stops at
 * its hidden string table.
 */
class ClientWire(
  lifetime: Lifetime,
  override val scheduler: IScheduler,
  id: String,
  clientId: ClientId,
  transport: Transport,
  isReconnect: Boolean,
  onPinReceived: (ClientWire, String, String) -> Unit,
  authHandler: WireAuthHandler,
  token: Any?,
) : Wire {
  override val connected: IPropertyView<Boolean> = Property(false)
  override val state: WireStateProperty = WireStateProperty()
}

/** A wire together with the lifetime of its connection. */
class WireSession(wire: Wire, lifetime: LifetimeDefinition)

/** The host's answer to a transport negotiation. */
sealed class NegotiationResult
object NegotiationAccepted : NegotiationResult()
object NegotiationDeclined : NegotiationResult()

object TransportNegotiator {
  suspend fun negotiate(clientId: ClientId, registry: WireRegistry, transport: Transport): NegotiationResult? = null
}
