package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

/** The values of [property] as a flow: the current one first, then every change. */
internal class PropertyFlow(private val property: ObservableProperty) : Flow<ConnectionState> {
  override suspend fun collect(collector: FlowCollector<ConnectionState>) = callbackFlow {
    val lifetime = LifetimeDefinition()
    property.advise(lifetime) { trySend(it) }
    awaitClose { lifetime.terminate() }
  }.collect(collector)
}
