// Stand-in for the rd request engine's PatchEngine: accumulates the changes of a session into one patch
// (only the session bookkeeping; the patch transport is the framework's).
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdPatch
import java.io.Closeable

class PatchEngine {
  class Session(val name: String) {
    val changeScope = ChangeScope()

    fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.pushedChanges.toList())
  }

  inner class AccumulatingSession internal constructor(val session: Session) : Closeable {
    override fun close() = closeCurrentSession(session.name)
  }

  private val sessions = ArrayDeque<Session>()

  val hasActivePatch: Boolean get() = synchronized(sessions) { sessions.isNotEmpty() }

  fun openAccumulatingSession(nested: Boolean, name: String): AccumulatingSession =
    AccumulatingSession(Session(name).also { synchronized(sessions) { sessions.addLast(it) } })

  fun closeCurrentSession(reason: String) {
    synchronized(sessions) { sessions.removeLastOrNull() }
  }

  fun softAssertThereIsNoActivePatch(context: String) {
    if (hasActivePatch) logger<PatchEngine>().error("Active patch: $context")
  }
}
