package com.intellij.cwm.client.http

import com.jetbrains.codeWithMe.model.Command
import com.jetbrains.codeWithMe.model.CommandResult
import com.jetbrains.codeWithMe.model.Request
import com.jetbrains.codeWithMe.model.Response
import com.jetbrains.codeWithMe.model.TokenResponse
import com.jetbrains.codeWithMe.model.Transport
import java.net.URI

/** The host's connection to the lobby server. Only what compiling needs: its one implementation stops at its table. */
internal interface RemoteConnector {
  fun getUri(): URI

  fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sendRequest(request: Request): Response

  fun sendCommand(request: Command): CommandResult

  fun login()

  fun joinWithToken(oneTimeToken: String): TokenResponse
}
