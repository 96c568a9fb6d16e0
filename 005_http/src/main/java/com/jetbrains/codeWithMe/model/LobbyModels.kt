package com.jetbrains.codeWithMe.model

// The lobby server's protocol model. Only what compiling needs: its one user, `HttpProxyClient`, stops at its hidden
// string table when its class is loaded.

class ClientMoniker(val value: String)

class Transport

class Command

class CommandResult

class Request

class Response

class TokenResponse

class ConnectParams(val username: String, val password: String, val transport: Transport, val connectionClientId: String,
                    val connectedClientMoniker: ClientMoniker?, val connectedUserSubject: ClientMoniker?)

class DisconnectParams(val username: String, val password: String, val transport: Transport, val connectionTimeMs: Long,
                       val disconnectReason: String, val connectionClientId: String, val disconnectedClientMoniker: ClientMoniker?,
                       val disconnectedUserSubject: ClientMoniker?)

class ConnectWithoutMonikerParams(val transport: Transport, val connectionClientId: String)

class DisconnectWithoutMonikerParams(val transport: Transport, val connectionTimeMs: Long, val disconnectReason: String,
                                     val connectionClientId: String)

class LoginParams(val username: String, val token: String)

class Environment private constructor() {
  companion object {
    fun instance(): Environment = Environment()
  }
}
