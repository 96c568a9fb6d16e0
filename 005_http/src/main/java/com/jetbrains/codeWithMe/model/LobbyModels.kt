package com.jetbrains.codeWithMe.model

// The lobby server's protocol model. Only what compiling needs: its one user, `HttpProxyClient`, stops at its hidden
// string table when its class is loaded.

class ClientMoniker(value: String)

class Transport

class Command

class CommandResult

class Request

class Response

class TokenResponse

class ConnectParams(username: String, password: String, transport: Transport, connectionClientId: String,
                    connectedClientMoniker: ClientMoniker?, connectedUserSubject: ClientMoniker?)

class DisconnectParams(username: String, password: String, transport: Transport, connectionTimeMs: Long,
                       disconnectReason: String, connectionClientId: String, disconnectedClientMoniker: ClientMoniker?,
                       disconnectedUserSubject: ClientMoniker?)

class ConnectWithoutMonikerParams(transport: Transport, connectionClientId: String)

class DisconnectWithoutMonikerParams(transport: Transport, connectionTimeMs: Long, disconnectReason: String,
                                     connectionClientId: String)

class LoginParams(username: String, token: String)

class Environment private constructor() {
  companion object {
    fun instance(): Environment = Environment()
  }
}
