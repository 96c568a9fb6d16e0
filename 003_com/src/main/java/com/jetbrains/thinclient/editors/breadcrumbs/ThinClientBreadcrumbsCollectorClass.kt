package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CrumbAction
import javax.swing.Action

/** The editor's breadcrumbs on the thin client, computed by the backend's text control. */
class ThinClientBreadcrumbsCollector {
  /** Asks the backend for the crumbs at [offset] of [editor]. */
  fun computeCrumbs(editor: Editor, offset: Int) {
    ThinClientBreadcrumbsCollectorComputeCrumbs(editor, offset).invoke()
  }

  /** A crumb of the backend, whose actions run there. */
  class RdCrumb(val project: Project, val text: String, private val actions: List<CrumbAction>) {
    fun getContextActions(): List<Action> = actions.map { ThinClientBreadcrumbsCollectorRdCrumbAction(it, this, it.name) }
  }
}
