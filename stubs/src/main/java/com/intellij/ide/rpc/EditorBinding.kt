// Stand-in for the IDE platform's RPC helper that tells whether an editor shows a backend document.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind

/** Whether this editor is bound to the backend: a main editor (not a console, diff or preview). */
fun Editor.shouldBindToBackend(): Boolean = editorKind == EditorKind.MAIN_EDITOR
