package com.intellij.platform.split.connection.control

import com.intellij.platform.split.connection.property.transport.timeout.ConnectionTimeoutSettings

internal class ConnectRequest(private val owner: ClientSession) {
    suspend operator fun invoke(): ConnectionTimeoutSettings {
        return owner.transportDelayHandle.fetchTimeoutSettings()
    }
}
