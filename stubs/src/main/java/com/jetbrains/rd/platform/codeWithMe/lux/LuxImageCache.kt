// Stand-in for the rd platform's LuxImageCache: images sent to a client once and then referred to by id.
package com.jetbrains.rd.platform.codeWithMe.lux

import java.util.concurrent.CopyOnWriteArrayList

object LuxImageCache {
  /** The backend side: tells its listeners which image ids the client dropped. */
  class Backend {
    private val removedListeners = CopyOnWriteArrayList<(List<Int>) -> Unit>()

    fun onItemsRemoved(listener: (List<Int>) -> Unit) {
      removedListeners.add(listener)
    }

    fun itemsRemoved(ids: List<Int>) {
      removedListeners.forEach { it(ids) }
    }
  }
}
