package com.jetbrains.thinclient

import com.intellij.ide.plugins.InstalledPluginsState
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ConnectionState
import com.jetbrains.thinclient.connection.GuardedFlow
import com.jetbrains.thinclient.jba.ThinClientJbaInfoModelListener
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.pluginsSync.LanguagePluginsSyncModel
import com.jetbrains.thinclient.pluginsSync.ThinClientLanguagePluginsSyncManager
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JLabel

/** Thin client jobs called by their hosts: id token, remote-window inspector, plug-in sync, guarded state flow. */
class ThinClientServicesTest {
  @Test
  fun `the backend's id token request is answered from the account service`() = runBlocking {
    val protocol = Protocol("thin client")
    ThinClientJbaInfoModelListener(object : JBAccountInfoService {
      override suspend fun getIdToken() = "token-1"
    }).initialize(protocol)
    assertEquals("token-1", protocol.jbaInfoModel.getIdToken.startSuspending(Unit))
  }

  @Test
  fun `the inspector follows the selection, the events sent and the texts of one repaint`() {
    val dialog = LuxInspectorDialog()
    val selected = ArrayList<Boolean>()
    dialog.componentSelected.addListener { selected.add(it) }
    dialog.selectedComponent.set(JLabel())
    dialog.selectedComponent.set(null)
    assertEquals(listOf(true, false), selected)

    val event = LxMouseEvent(LxMouseEventType.Clicked, 1, 2, 1, 0)
    dialog.eventListener.eventSent(event)
    assertEquals(listOf(event), dialog.eventModel.elements().toList())

    val panel = LuxFrontendPanel()
    val texts = dialog.drawnTexts(LuxFrontendComponentHolder(panel))
    panel.applyDrawOperation(LxDrawOperation(LxDrawTextCommand("  Run ")))
    panel.applyDrawOperation(LxDrawOperation(LxDrawTextCommand("   ")))
    panel.repaintApplied()
    panel.applyDrawOperation(LxDrawOperation(LxDrawTextCommand("later")))
    assertEquals(listOf("Run"), (0 until texts.size).map { texts.getElementAt(it) })
  }

  @Test
  fun `plug-in sync answers whether a plug-in is on the client and installs on the backend`() = runBlocking {
    val model = LanguagePluginsSyncModel()
    val manager = ThinClientLanguagePluginsSyncManager(model)
    manager.registerIsPluginInstalledOnClientHandler()
    val id = PluginId.getId("org.example.lang")
    assertFalse(model.isPluginInstalledOnClient.startSuspending(id.idString))
    ApplicationManager.setApplication(Application(javaClass.classLoader))
    assertTrue(model.isPluginInstalledOnClient.startSuspending("remote-dev.client"))
    InstalledPluginsState.getInstance().onPluginInstall(id)
    assertTrue(model.isPluginInstalledOnClient.start(Lifetime.Eternal, id.idString).result.get())

    val installed = ArrayList<String>()
    model.installOnBackend.set { pluginId: String -> installed.add(pluginId) }
    model.uninstallOnBackend.set { _: String -> false }
    val scope = ProgressCoroutineScope(this)
    assertTrue(manager.onInstalled(scope, id))
    assertFalse(manager.onUninstalled(scope, id))
    assertEquals(listOf(id.idString), installed)
  }

  @Test
  fun `the guarded flow hands every state on`() = runBlocking {
    val states = listOf(ConnectionState.NOT_TERMINATED, ConnectionState.RESTARTING, ConnectionState.TERMINATED)
    val flow = GuardedFlow(flowOf(*states.toTypedArray()))
    assertEquals(states, flow.toList())
  }
}
