package com.intellij.platform.split.connection.widget

import com.intellij.platform.split.connection.wire.Wire
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** The wires whose statistics the connection widget shows, each while its lifetime lives. */
class WireStatsRegistryService {
  private val wires = CopyOnWriteArrayList<Wire>()

  fun registerWire(lifetime: Lifetime, wire: Wire) {
    wires.add(wire)
    lifetime.onTermination { wires.remove(wire) }
  }

  companion object {
    private val instance = WireStatsRegistryService()

    @JvmStatic
    fun getInstance(): WireStatsRegistryService = instance
  }
}
