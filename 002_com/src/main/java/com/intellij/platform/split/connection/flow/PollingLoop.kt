/*
 * Keeps the registry fresh by calling refresh, then waiting one interval, until the given scope
 * stops being active.
 */
package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration

internal class PollingLoop(private val owner: StateRegistry, private val interval: Duration) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Checks the passed scope; cancellation during delay ends the loop by throwing instead.
        while (scope.isActive) {
            owner.refresh()
            delay(interval)
        }
    }
}
