package com.intellij.platform.split.connection.wire.client.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.client.WireSession
import java.util.concurrent.ConcurrentHashMap

/** A wire session known to the registry. */
class RegisteredWire(val session: WireSession)

/** The wires of each client, and which of them are connected now. */
class WireRegistry {
  private val wires = ConcurrentHashMap<ClientId, RegisteredWire>()
  private val connected = ConcurrentHashMap.newKeySet<RegisteredWire>()

  fun register(clientId: ClientId, wire: RegisteredWire) {
    wires[clientId] = wire
  }

  fun markConnected(wire: RegisteredWire) {
    connected.add(wire)
  }

  fun markDisconnected(wire: RegisteredWire) {
    connected.remove(wire)
  }
}
