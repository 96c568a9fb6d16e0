package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.IdeStarter
import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class UnattendedHostStarterTest {
  private fun registeredClass(id: String): Class<*> {
    val declaration = ApplicationManager.getApplication().getExtensionDeclarations("com.intellij.appStarter").single { it["id"] == id }
    return Class.forName(declaration["implementation"], false, javaClass.classLoader)
  }

  @Test
  fun `launcher reaches the unattended host starter, which stops at its empty string table`() {
    val error = assertThrows<ExceptionInInitializerError> { Main.main(arrayOf("unattendedHost", "run", "/tmp/project")) }
    assertTrue(error.cause is StringIndexOutOfBoundsException)
    assertTrue(error.cause!!.stackTrace.any { it.className.startsWith(UnattendedHostStarter::class.java.name) })
    assertTrue(IdeStarter::class.java.isAssignableFrom(registeredClass("unattendedHost")))
  }

  @Test
  fun `launcher runs the show-dialog starter, whose task stops at its empty string table`() {
    val error = assertThrows<ExceptionInInitializerError> { Main.main(arrayOf("showDialog", "plugins")) }
    assertTrue(error.cause!!.stackTrace.any { it.className.startsWith(ProcessExternalCommandLineTask::class.java.name) })
    assertEquals(ShowDialogStarter::class.java, registeredClass("showDialog"))
    assertTrue(ModernApplicationStarter::class.java.isAssignableFrom(registeredClass("showDialog")))
  }
}
