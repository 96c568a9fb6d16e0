package com.jetbrains.rdserver.d

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.d.e.C.s
import com.intellij.platform.split.connection.d.v

/**
 * The backend's connection manager under its short name: the clients' connections and what is known of each client.
 * Only what compiling needs: its one user, `GuestSessionService`, stops at its hidden string table.
 */
interface S {
  fun C(): Clients

  fun C(connection: s): ClientInfo

  interface Clients {
    fun d(clientId: ClientId): Client
  }

  interface Client {
    fun C(): Wires
  }

  interface Wires {
    fun C(): v
  }

  interface ClientInfo {
    /** The client's anonymised install id. */
    fun C(): String
  }
}
