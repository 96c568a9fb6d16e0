// Stand-in for the IDE platform's DialogPanel: a panel of the UI DSL that writes its fields back on apply.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JPanel

open class DialogPanel : JPanel(BorderLayout()) {
  private val applyCallbacks = ArrayList<() -> Unit>()

  fun registerApply(callback: () -> Unit) {
    applyCallbacks.add(callback)
  }

  fun apply() {
    for (callback in applyCallbacks) callback()
  }
}
