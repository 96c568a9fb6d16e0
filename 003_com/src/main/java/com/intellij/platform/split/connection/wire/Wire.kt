package com.intellij.platform.split.connection.wire

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.view
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The state of a wire: connecting, then connected, rejected by the host, incompatible with it, or failed. */
sealed class WireState
object WireConnecting : WireState()
object WireConnected : WireState()
object WireRejected : WireState()
class WireIncompatible(val reason: String) : WireState()
class WireFailed(val error: Throwable) : WireState()

/** A wire's state, readable as a property and as a flow. */
class WireStateProperty : Property<WireState>(WireConnecting) {
  fun asFlow(): Flow<WireState> = callbackFlow {
    val lifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
    advise(lifetime) { trySend(it) }
    awaitClose { lifetime.terminate() }
  }

  fun view(lifetime: Lifetime, handler: (Lifetime, WireState) -> Unit) = (this as IPropertyView<WireState>).view(lifetime, handler)
}

/** The byte channel the protocol of a thin client runs over. */
interface Wire {
  val scheduler: IScheduler
  val connected: IPropertyView<Boolean>
  val state: WireStateProperty
}
