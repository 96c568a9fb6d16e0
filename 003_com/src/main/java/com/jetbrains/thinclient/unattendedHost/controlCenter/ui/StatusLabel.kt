package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.JLabel

/** Shows the host's status beside its label. */
open class StatusLabel : JLabel() {
  fun updateStatus(kind: String, status: String) {
    text = status
    toolTipText = kind
  }
}
