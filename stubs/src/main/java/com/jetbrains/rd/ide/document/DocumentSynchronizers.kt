// Stand-in for the rd IDE document synchronizers: keep a document in step with a client.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document

interface DocumentSynchronizer {
  val document: Document
}

abstract class PatchEngineDocumentSynchronizer : DocumentSynchronizer {
  /** Sends the whole current text as the first change. */
  abstract fun sendInitialTextChange()
}
