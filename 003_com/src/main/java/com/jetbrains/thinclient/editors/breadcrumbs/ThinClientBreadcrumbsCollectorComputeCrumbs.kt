/*
 * Asks for breadcrumbs at an editor offset by setting a new CrumbSession on the editor's text
 * control model. It returns without doing anything when the editor has no text control model or
 * the model has no crumbs session.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.getCrumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.getTextControlModel

internal class ThinClientBreadcrumbsCollectorComputeCrumbs(private val editor: Editor, private val offset: Int) {
     fun invoke() {
        val textControlModel = editor.getTextControlModel() ?: return
        val crumbSession = textControlModel.getCrumbsSession() ?: return
        crumbSession.set(CrumbSession(offset, 0))
    }

}
