package com.jetbrains.rdserver.connection

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ProjectSessionStarterTest {
  private fun initialize(name: String) = Class.forName(name, true, javaClass.classLoader)

  @Test
  fun `session start, connect job and handshake stop at their empty string tables`() {
    for (name in listOf("com.jetbrains.rdserver.connection.ProjectSessionStarter",
                        "com.jetbrains.rdserver.connection.TracedConnectJob",
                        "com.jetbrains.rdserver.handshake.ConnectionHandshake")) {
      val error = assertThrows<ExceptionInInitializerError> { initialize(name) }
      assertTrue(error.cause is StringIndexOutOfBoundsException, name)
    }
  }
}
