package com.intellij.platform.split.connection.widget

import com.intellij.platform.split.connection.wire.Wire
import com.jetbrains.rd.util.lifetime.Lifetime

/** The wires whose statistics the connection widget shows. Only what compiling needs: its one user, `connection.ThinClientConnector`, stops at its table. */
class WireStatsRegistryService {
  fun registerWire(lifetime: Lifetime, wire: Wire) {}

  companion object {
    private val instance = WireStatsRegistryService()

    @JvmStatic
    fun getInstance(): WireStatsRegistryService = instance
  }
}
