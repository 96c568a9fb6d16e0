// Stand-in for the rd platform's collaboration usage statistics: guest connect and disconnect events (nothing is sent).
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestCount: Int, permissions: Any, transport: Any,
                            isRemoteDevHost: Boolean) {
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guestCount: Int, durationInMinutes: Int) {
    }

    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: ClientId) {
    }

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: ClientId) {
    }

    fun onReconnectionSucceeded(isUnattended: Boolean, isThinClient: Boolean, remoteHost: String, pingDirect: Int, pingUiThread: Int,
                                reconnectionMillis: Long, transport: String, linkFlowType: String) {
    }
  }
}
