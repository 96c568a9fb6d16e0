package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.Window
import javax.swing.JDialog
import javax.swing.JWindow
import javax.swing.RootPaneContainer

// Windows that host a component shown on a client. Their only user, LuxHostService, stops at its hidden string table,
// so only what compiling needs is present.

/** A window with the adapter that shows it on a client. */
interface LuxWindowWithAdapter : RootPaneContainer {
  val adapter: LuxPanelAdapter
}

class LuxHostPanelDialog(lifetime: Lifetime, owner: Window, component: Component, val originalParent: Container?,
                         val layoutSource: LuxLayoutSource) : JDialog(owner), LuxWindowWithAdapter {
  override val adapter: LuxPanelAdapter = LuxPanelAdapter(lifetime, LxPanel(javaClass.simpleName), this)

  init {
    contentPane.add(component, BorderLayout.CENTER)
  }
}

class LuxHostPanelWindow(lifetime: Lifetime, owner: Window, component: Component, val originalParent: Container?,
                         val layoutSource: LuxLayoutSource) : JWindow(owner), LuxWindowWithAdapter {
  override val adapter: LuxPanelAdapter = LuxPanelAdapter(lifetime, LxPanel(javaClass.simpleName), this)

  init {
    contentPane.add(component, BorderLayout.CENTER)
  }
}
