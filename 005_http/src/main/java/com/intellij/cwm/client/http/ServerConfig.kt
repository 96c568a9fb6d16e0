package com.intellij.cwm.client.http

// How the lobby server is reached. Only what compiling needs: its one user, `HttpProxyClient`, stops at its table.

internal interface ServerConfig {
  fun serverUrl(): String
}

/** A server reached with a user name and a token. */
internal interface Credentials : ServerConfig {
  fun username(): String

  fun token(): String
}

/** A server joined with a one-time token. */
internal interface TokenAuth : ServerConfig
