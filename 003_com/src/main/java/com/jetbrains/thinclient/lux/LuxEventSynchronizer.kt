package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the input events of remote windows to the host and tells its listeners of each one sent. */
class LuxEventSynchronizer {
  /** Hears of every event sent to the host. */
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  private val listeners = CopyOnWriteArrayList<LuxEventListener>()

  fun addListener(lifetime: Lifetime, listener: LuxEventListener) {
    listeners.add(listener)
    lifetime.onTermination { listeners.remove(listener) }
  }

  fun eventSent(event: LxEvent) {
    for (listener in listeners) listener.eventSent(event)
  }
}
