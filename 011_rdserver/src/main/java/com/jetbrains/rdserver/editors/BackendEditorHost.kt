package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/**
 * The editors a client has open, by text-control id. Only what compiling needs: its only user stops at the
 * hidden string table of BackendEditorHostKt.
 */
@Service
class BackendEditorHost(private val session: ClientAppSession) {
  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.getService(BackendEditorHost::class.java)
  }

  abstract class EditorSynchronizer(val editor: Editor) {
    abstract fun sendInitialCaretState()
  }

  private val synchronizers = ConcurrentHashMap<TextControlId, EditorSynchronizer>()

  fun tryGetSynchronizer(id: TextControlId): EditorSynchronizer? = synchronizers[id]
}
