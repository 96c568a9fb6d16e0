package com.intellij.cwm.client.http.requests

import com.jetbrains.codeWithMe.model.Command
import com.jetbrains.codeWithMe.model.ConnectParams
import com.jetbrains.codeWithMe.model.ConnectWithoutMonikerParams
import com.jetbrains.codeWithMe.model.DisconnectParams
import com.jetbrains.codeWithMe.model.DisconnectWithoutMonikerParams
import com.jetbrains.codeWithMe.model.LoginParams
import com.jetbrains.codeWithMe.model.Request
import java.net.URI

// The lobby server's requests. Only what compiling needs: their one user, `HttpProxyClient`, stops at its table.

internal open class ClientRequest(val endpoint: Endpoint) {
  class Endpoint(private val uri: URI) {
    fun url(): String = uri.toString()
  }

  fun path(): String = ""

  fun method(): String = ""

  fun body(): String? = null

  fun headers(): Map<String, String> = emptyMap()

  fun timeout(): Long = 0
}

internal class ConnectRequest(uri: URI, params: ConnectParams) : ClientRequest(Endpoint(uri))

internal class ConnectWithoutMonikerRequest(uri: URI, params: ConnectWithoutMonikerParams) : ClientRequest(Endpoint(uri))

internal class DisconnectRequest(uri: URI, params: DisconnectParams) : ClientRequest(Endpoint(uri))

internal class DisconnectWithoutMonikerRequest(uri: URI, params: DisconnectWithoutMonikerParams) : ClientRequest(Endpoint(uri))

internal class LoginRequest(uri: URI, params: LoginParams) : ClientRequest(Endpoint(uri))

internal class SendRequest(uri: URI, request: Request) : ClientRequest(Endpoint(uri))

internal class SendStatusRequest(uri: URI, command: Command) : ClientRequest(Endpoint(uri))

internal class TokenExchangeRequest(uri: URI, oneTimeToken: String) : ClientRequest(Endpoint(uri))
