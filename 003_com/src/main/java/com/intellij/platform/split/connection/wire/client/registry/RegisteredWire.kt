package com.intellij.platform.split.connection.wire.client.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.client.WireSession

/** A wire session known to the registry. */
class RegisteredWire(session: WireSession)

/** The wires of each client. Only what compiling needs: its one user, `connection.ThinClientConnector`, stops at its table. */
class WireRegistry {
  fun register(clientId: ClientId, wire: RegisteredWire) {}

  fun markConnected(wire: RegisteredWire) {}

  fun markDisconnected(wire: RegisteredWire) {}
}
