/*
 * Bundles a connection-state flow with client options, so that invoking the object passes both to
 * ConnectionSupervisor.observeState.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class StateCollector(
    private val flow: StateFlow<ConnectionInfo>,
    private val options: ClientOptions
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ConnectionSupervisor.observeState(
            flow = flow,
            options = options,
        )
    }
}
