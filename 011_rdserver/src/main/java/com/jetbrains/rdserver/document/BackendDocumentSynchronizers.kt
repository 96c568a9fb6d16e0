package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId

/**
 * The synchronizer of the document a client knows by this id, if the document is shared with it.
 * Only what compiling needs: its only user stops at the hidden string table of BackendEditorHostKt.
 */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): DocumentSynchronizer? = null
