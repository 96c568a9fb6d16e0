package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Component
import javax.swing.JComboBox

/**
 * The 011 remote-UI entries whose jobs stop at a hidden string table: registered in plugin.xml, they resolve to classes of
 * the registered type (loaded without running their static init).
 */
class RemoteUiRegistrationTest {
  private val loader = javaClass.classLoader
  private val application = Application(loader)

  private fun registered(extensionPoint: String, attribute: String, className: String): Class<*> {
    assertTrue(application.getExtensionDeclarations(extensionPoint).any { it[attribute] == className }, className)
    return Class.forName(className, false, loader)
  }

  @Test
  fun `the guest-restricted mod command executor overrides the platform executor and stops at its hidden string table`() {
    val executorClass = registered("com.intellij.applicationService", "serviceImplementation",
                                   "com.jetbrains.rdserver.ui.intentions.RemoteModCommandExecutor")
    assertTrue(ModCommandExecutor::class.java.isAssignableFrom(executorClass))
    assertThrows(ExceptionInInitializerError::class.java) { application.getService(ModCommandExecutor::class.java) }
  }

  private val session = object : ClientAppSession {
    override fun getProjectSessions(): List<ClientProjectSession> = emptyList()
    override fun getClientId() = ClientId("guest")
    override fun isController() = false
    override fun isDisposed() = false
    override fun <T> getService(serviceClass: Class<T>): T? = null
  }

  private fun <T> withApplication(action: () -> T): T {
    val previous = ApplicationManager.getApplication()
    ApplicationManager.setApplication(application)
    try {
      return action()
    }
    finally {
      ApplicationManager.setApplication(previous)
    }
  }

  private fun convertWithRegisteredConverter(component: Component) {
    withApplication { component.toBeModel(TrackOptions(session), Lifetime.Eternal) }
  }

  @Test
  fun `combo boxes and new-item panels reach their registered converters, which stop at their hidden string tables`() {
    for (converter in listOf("com.jetbrains.rdserver.ui.converters.JComboBoxConverter",
                             "com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter")) {
      assertTrue(RdConverter::class.java.isAssignableFrom(registered("com.jetbrains.rdserver.rdConverter", "implementation", converter)))
    }
    assertThrows(ExceptionInInitializerError::class.java) { convertWithRegisteredConverter(JComboBox(arrayOf("a", "b"))) }
    assertThrows(ExceptionInInitializerError::class.java) { convertWithRegisteredConverter(NewItemSimplePopupPanel()) }
  }

  @Test
  fun `the remote-window host service is a light application service that stops at its hidden string table`() {
    val serviceClass = Class.forName("com.jetbrains.rdserver.lux.services.LuxHostService", false, loader)
    assertTrue(serviceClass.isAnnotationPresent(Service::class.java))
    assertTrue(LifetimedService::class.java.isAssignableFrom(serviceClass))
    assertThrows(ExceptionInInitializerError::class.java) { application.getService(serviceClass) }
  }

  @Test
  fun `the local control binder is the registered remote-window binder`() {
    val binders = withApplication { LuxBackendLocalBinder.EP_NAME.extensionList }
    assertTrue(binders.single() is LuxBackendLocalBeControlBinder)
  }
}
