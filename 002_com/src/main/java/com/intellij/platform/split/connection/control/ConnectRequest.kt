/*
 * Exposes the owning client session's timeout-settings fetch as a callable object.
 */
package com.intellij.platform.split.connection.control

import com.intellij.platform.split.connection.config.timeout.ConnectionTimeoutSettings

internal class ConnectRequest(private val owner: ClientSession) {
    /**
     * Nothing is cached here, so each invocation asks the transport delay handle again.
     */
    suspend operator fun invoke(): ConnectionTimeoutSettings {
        return owner.transportDelayHandle.fetchTimeoutSettings()
    }
}
