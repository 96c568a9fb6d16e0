/*
 * Suspends the caller for the default retry delay each time it is invoked; cancellation ends the
 * wait early.
 */
package com.intellij.platform.split.connection.control

import com.intellij.platform.split.connection.config.timeout.ConnectionTimeoutSettings.ConnectionDefaults
import kotlinx.coroutines.delay

internal class RetryDelay() {
    suspend operator fun invoke() {
        delay(ConnectionDefaults.retryDelay.value)
    }
}
