// Stand-in for the rd request engine's ChangeScope: collects the changes a request sends back to the client.
package com.jetbrains.rd.ide.requests

open class ChangeScope {
  private val changes = ArrayList<Any>()

  val pushedChanges: List<Any> get() = changes

  fun pushChange(change: Any) {
    changes.add(change)
  }
}
