package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent

/** Sends the input events of remote windows to the host. Only its listener type is called here (the inspector's `EventModelListener`). */
class LuxEventSynchronizer {
  /** Hears of every event sent to the host. */
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }
}
