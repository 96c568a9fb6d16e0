// Stand-in for the rd platform's RdAbstractUndoManager: the base of a project undo manager shared with clients
// (the undo stacks themselves are the platform's; here they are empty).
package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId

abstract class RdAbstractUndoManager(protected val project: Project) : UndoManager() {
  data class StackKey(val fileId: RdFileId, val docRef: DocumentReference)

  abstract fun createUndoSpy(): UndoSpy

  abstract fun canUseOriginator(): Boolean

  abstract fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId?

  protected fun getDocRefs(session: ClientAppSession, fileEditor: FileEditor?): List<StackKey> = emptyList()

  protected fun getStackSize(docRef: DocumentReference?, isUndo: Boolean): Int = 0

  protected fun isUndoRedoAvailable(fileEditor: FileEditor?, isUndo: Boolean): Boolean = false

  protected fun undoOrRedo(fileEditor: FileEditor?, isUndo: Boolean) {}

  protected fun dumpState(fileEditor: FileEditor?, title: String): String = title

  protected fun clearStacks(fileEditor: FileEditor?) {}

  protected fun flushCurrentCommandMerger() {}
}
