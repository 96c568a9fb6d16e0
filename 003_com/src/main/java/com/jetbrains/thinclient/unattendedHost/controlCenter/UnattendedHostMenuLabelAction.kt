package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.util.Key
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import javax.swing.JComponent

/** A status shown beside the host label: its kind and text. */
data class StatusLabelUpdate(val kind: String, val text: String)

/** The toolbar action showing the unattended host's label; its component is the host label dropdown. */
class UnattendedHostMenuLabelAction : AnAction() {
  fun createCustomComponent(presentation: Presentation, place: String): JComponent = HostLabelDropdown(this, place, presentation)

  companion object {
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
