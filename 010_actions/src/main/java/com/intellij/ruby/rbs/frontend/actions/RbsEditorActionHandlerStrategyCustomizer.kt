/*
 * Picks a frontend-first call strategy for some editor actions in RBS files. The action id is
 * checked against the suppressed set, then the editor's document is mapped to its file and the
 * file type is resolved from the name. Any other case returns null, meaning no custom strategy.
 */
package com.intellij.ruby.rbs.frontend.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.ruby.rbs.frontback.RbsFileType
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rdclient.editorActions.cwm.FrontendEditorActionHandlerStrategyCustomizer

/**
 * Forces FrontendFirst for the suppressed action ids when the editor shows an RBS file.
 */
class RbsEditorActionHandlerStrategyCustomizer : FrontendEditorActionHandlerStrategyCustomizer {
  override fun getCustomStrategy(
    actionId: String,
    editor: Editor,
    caret: Caret?,
    dataContext: DataContext,
  ): ActionCallStrategyKind? {
    // The cheap id check runs first, so unrelated actions skip the file lookups.
    if (actionId !in SUPPRESSED_ACTION_IDS) return null
    // A document with no backing file gets no override.
    val file = FileDocumentManager.getInstance().getFile(editor.document) ?: return null
    // The type comes from the file name alone, so the file's content plays no part.
    val type = FileTypeManager.getInstance().getFileTypeByFileName(file.nameSequence)
    return if (type == RbsFileType) ActionCallStrategyKind.FrontendFirst else null
  }
}
