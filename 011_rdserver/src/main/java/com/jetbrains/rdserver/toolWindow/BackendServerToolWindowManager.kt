package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The project's tool-window manager on the backend: keeps the tool windows of each client (by [ClientId.current])
 * and shows their state in the client's [BeToolWindow] model.
 */
class BackendServerToolWindowManager(private val project: Project) : ToolWindowManager() {
  private class Entry(val toolWindow: BackendToolWindow, val model: BeToolWindow)

  private val toolWindows = ConcurrentHashMap<ClientId, MutableMap<String, Entry>>()
  private val activeToolWindows = ConcurrentHashMap<ClientId, String>()

  private fun entries(): MutableMap<String, Entry> = toolWindows.computeIfAbsent(ClientId.current) { ConcurrentHashMap() }

  /** Creates the tool window [id] of the client of [session] on its [model] and initializes it. */
  fun registerToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow,
                         factory: ToolWindowFactory?, lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    ClientId.withClientId(session.clientId) { entries()[id] = Entry(toolWindow, model) }
    toolWindow.init()
    return toolWindow
  }

  override fun getToolWindow(id: String): ToolWindow? = entries()[id]?.toolWindow

  /** The local (host) tool window of the same id. */
  fun getHostToolWindow(id: String): ToolWindow? = toolWindows[ClientId.localId]?.get(id)?.toolWindow

  fun isActiveToolWindow(id: String): Boolean = activeToolWindows[ClientId.current] == id

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val entry = entries()[id] ?: return
    entry.model.state.set(BeToolWindowState.Active)
    activeToolWindows[ClientId.current] = id
    runnable?.run()
  }

  fun showToolWindow(id: String) {
    val entry = entries()[id] ?: return
    if (entry.model.state.valueOrNull == BeToolWindowState.Hidden || entry.model.state.valueOrNull == null) {
      entry.model.state.set(BeToolWindowState.Visible)
    }
  }

  fun hideToolWindow(id: String, moveFocus: Boolean) {
    val entry = entries()[id] ?: return
    entry.model.state.set(BeToolWindowState.Hidden)
    activeToolWindows.remove(ClientId.current, id)
  }

  fun unregisterToolWindow(id: String) {
    val entry = entries().remove(id) ?: return
    activeToolWindows.remove(ClientId.current, id)
    Disposer.dispose(entry.toolWindow.disposable)
  }
}
