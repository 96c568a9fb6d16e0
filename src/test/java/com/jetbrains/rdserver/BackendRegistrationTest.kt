package com.jetbrains.rdserver

import com.intellij.openapi.application.Application
import com.intellij.openapi.command.undo.UndoManager
import com.jetbrains.rd.platform.util.idea.LifetimedService
import org.cef.callback.CefSchemeHandlerFactory
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The 011 entries whose jobs stop at a hidden string table: registered in plugin.xml, they resolve to classes of the
 * registered type (loaded without running their static init).
 */
class BackendRegistrationTest {
  private val loader = javaClass.classLoader
  private val application = Application(loader)

  private fun registered(extensionPoint: String, attribute: String, className: String): Class<*> {
    assertTrue(application.getExtensionDeclarations(extensionPoint).any { it[attribute] == className }, className)
    return Class.forName(className, false, loader)
  }

  @Test
  fun `undo manager, console filter host and browser resource handler are registered with their types`() {
    assertTrue(UndoManager::class.java.isAssignableFrom(
      registered("com.intellij.projectService", "serviceImplementation", "com.jetbrains.rdserver.undo.BackendUndoManager")))
    assertTrue(LifetimedService::class.java.isAssignableFrom(
      registered("com.intellij.projectService", "serviceImplementation", "com.jetbrains.rdserver.filters.BackendConsoleFilterHost")))
    val factoryClass = registered("com.jetbrains.rdserver.cefSchemeHandlerFactory", "implementation",
                                  "com.jetbrains.rdserver.cef.BackendDefaultCefSchemeHandlerFactory")
    assertTrue(CefSchemeHandlerFactory::class.java.isAssignableFrom(factoryClass))
  }

  @Test
  fun `the browser resource handler stops at its hidden string table`() {
    val factory = application.getExtensionInstance(
      application.getExtensionDeclarations("com.jetbrains.rdserver.cefSchemeHandlerFactory").single()) as CefSchemeHandlerFactory
    assertThrows(ExceptionInInitializerError::class.java) { factory.create(null, null, "http", null) }
  }

  @Test
  fun `the remote settings host resolves and stops at its hidden string table`() {
    val name = "com.jetbrains.rdserver.options.BackendRemoteSettingsHost"
    Class.forName(name, false, loader)
    assertThrows(ExceptionInInitializerError::class.java) { Class.forName(name, true, loader) }
  }
}
