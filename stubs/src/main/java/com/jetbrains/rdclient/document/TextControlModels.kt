// Stand-in for the rd client's document helpers: the backend text control model bound to an editor.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlModel
import java.util.Collections
import java.util.WeakHashMap

private val models: MutableMap<Editor, TextControlModel> = Collections.synchronizedMap(WeakHashMap())

/** Binds [editor] to the backend's text control [model]. */
fun bindTextControlModel(editor: Editor, model: TextControlModel) {
  models[editor] = model
}

/** The backend text control model of this editor, if it is bound to one. */
fun Editor.getTextControlModel(): TextControlModel? = models[this]
