package com.intellij.platform.split.connection.d.C

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.d.e.C.R

// Results of connecting a client session, under the short names the thin client's supervisor uses. Only what compiling
// needs: the supervisor stops at its hidden string table first.

/** The result of registering a connected client. */
sealed class ConnectResult

/** The client was registered. */
class L : ConnectResult()

/** The host refused the client. */
class o : ConnectResult()

object j {
  fun C(clientId: ClientId, sessionConfig: Any, status: R.Status): ConnectResult? = null
}
