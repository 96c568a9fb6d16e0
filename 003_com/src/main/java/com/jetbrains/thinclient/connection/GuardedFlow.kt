package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A delegating [Flow] that collects its [upstream] flow through a [GuardedCollector]
 * wrapped around the downstream collector.
 */
class GuardedFlow(internal val upstream: Flow<ConnectionState>) :
    Flow<ConnectionState> {
    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        // Every collect call starts a new upstream collection through its own GuardedCollector
        // wrapper.
        upstream.collect(GuardedCollector(collector))
    }
}
