/*
 * Wraps a backend crumb action as a Swing action. When the action fires, it copies the AWT event's
 * id, command and modifiers into a CrumbActionEvent. It then starts the actionExecute call under
 * the lifetime of the crumb's project.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.getLifetime

import java.awt.event.ActionEvent

import javax.swing.AbstractAction

class ThinClientBreadcrumbsCollectorRdCrumbAction internal constructor(
  private val action: CrumbAction,
  private val crumb: ThinClientBreadcrumbsCollector.RdCrumb,
  name: String?
) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    // A null event sends nothing to the backend.
    if (e == null) return

    val crumbActionEvent = CrumbActionEvent(e.id, e.actionCommand, 0, e.modifiers)
    action.actionExecute.start(crumb.project.getLifetime(), crumbActionEvent)
  }
}
