/*
 * Saves all unsaved documents to disk from a suspending call.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.fileEditor.FileDocumentManager

import kotlinx.coroutines.CoroutineScope

private class SaveAllDocumentsTask {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Saving documents needs write access on the event dispatch thread.
        edtWriteAction {
            FileDocumentManager.getInstance().saveAllDocuments()
        }
    }
}
