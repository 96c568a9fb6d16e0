package com.jetbrains.thinclient

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ModernApplicationStarter
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporterBase
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The thin client's entries whose jobs stop at a hidden string table: registered in 003's plugin.xml, they resolve to
 * classes of the registered type (loaded without running their static init).
 */
class ThinClientRegistrationTest {
  private val loader = javaClass.classLoader
  private val application = Application(loader)

  private fun assertRegistered(declarations: List<Map<String, String>>, attribute: String, type: Class<*>, className: String) {
    assertTrue(declarations.any { it[attribute] == className }, className)
    assertTrue(type.isAssignableFrom(Class.forName(className, false, loader)), className)
  }

  @Test
  fun `link starter, log provider, font metrics reporter, SSH agent end point and host label action resolve`() {
    assertRegistered(application.getExtensionDeclarations("com.intellij.appStarter"), "implementation",
                     ModernApplicationStarter::class.java, "com.jetbrains.thinclient.link.ThinClientLinkStarter")
    assertRegistered(application.getExtensionDeclarations("com.intellij.logsUploader.logProvider"), "implementation",
                     LogProvider::class.java, "com.jetbrains.thinclient.diagnostics.ThinClientLogProvider")
    assertRegistered(application.getExtensionDeclarations("com.intellij.applicationService"), "serviceImplementation",
                     ThinClientFontMetricsReporterBase::class.java, "com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporter")
    assertRegistered(application.getListenerClasses(ClientSessionListener::class.java.name).map { mapOf("class" to it) }, "class",
                     ClientSessionListener::class.java, "com.jetbrains.thinclient.sshAgentProxy.SshAgentProxyEndPoint")
    assertRegistered(application.getExtensionDeclarations("actions"), "class",
                     AnAction::class.java, "com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction")
  }
}
