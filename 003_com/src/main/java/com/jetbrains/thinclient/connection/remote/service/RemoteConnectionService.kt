package com.jetbrains.thinclient.connection.remote.service

/** The thin client's remote connection; [getConnection] gives its close reason as `C()`. */
class RemoteConnectionService {
  private val connection = Connection()

  fun getConnection(): Connection = connection

  /** Closes the connection. */
  fun disconnect() {
    connection.closeReason = "disconnected"
  }

  class Connection {
    @Volatile
    internal var closeReason: String? = null

    /** Why the connection was closed, if it was. */
    fun C(): String? = closeReason
  }

  companion object {
    private val instance = RemoteConnectionService()

    @JvmStatic
    fun getInstance(): RemoteConnectionService = instance
  }
}
