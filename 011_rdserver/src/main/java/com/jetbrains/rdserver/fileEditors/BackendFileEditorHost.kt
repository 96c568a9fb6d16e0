package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.fileEditor.FileEditor
import java.util.concurrent.ConcurrentHashMap

/**
 * The file editors a client has open in a project, by the id they are shared under.
 * Only what compiling needs: every user stops at a hidden string table (BackendUndoManager).
 */
@Service
class BackendFileEditorHost(private val session: ClientProjectSession) {
  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.getService(BackendFileEditorHost::class.java)
  }

  private val editors = ConcurrentHashMap<Long, FileEditor>()

  fun getEditor(id: Long): FileEditor? = editors[id]
}
