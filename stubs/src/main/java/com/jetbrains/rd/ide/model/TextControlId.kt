// Stand-in for the rd protocol models that name a document and a text control (editor) shared with a client.
package com.jetbrains.rd.ide.model

data class RdDocumentId(val id: String)

data class TextControlId(val documentId: RdDocumentId, val controlId: String)
