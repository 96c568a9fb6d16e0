/*
 * Suspends until the current session's connected property has a value other than ConnectingState,
 * then returns that value.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.rd.util.threading.coroutines.nextValue

internal class AwaitConnectedValue(private val owner: StateRegistry) {
    suspend operator fun invoke(): ConnectionState {
        return owner.currentSession.connected.nextValue { it.isNotDisconnected() }
    }

    /**
     * Compares only against ConnectingState, so every other state ends the wait.
     */
    private fun ConnectionState.isNotDisconnected() = this != ConnectingState
}
