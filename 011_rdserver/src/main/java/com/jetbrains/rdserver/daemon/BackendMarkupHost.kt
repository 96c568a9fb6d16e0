package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

/**
 * The highlighting (markup) a client sees for documents and editors. Only what compiling needs: its only user
 * stops at the hidden string table of BackendEditorHostKt.
 */
@Service
class BackendMarkupHost(private val session: ClientAppSession) {
  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.getService(BackendMarkupHost::class.java)
  }

  interface MarkupContributor {
    fun recoverMarkupState()
  }

  fun getContributor(document: Document, project: Project): MarkupContributor? = null

  fun getContributor(editor: Editor): MarkupContributor? = null
}
