package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BeUIDslRendererProviderTest {
  @Test
  fun `the registered renderer provider gives remote clients the backend row renderer and the local client the default one`() {
    val provider = Application(javaClass.classLoader).getService(DefaultUiDslRendererProvider::class.java)

    assertTrue(provider is BeUIDslRendererProvider)
    assertFalse(provider.getLcrRenderer<String> {} is BeUIDslListRowRenderer)
    ClientId.withClientId(ClientId("guest")) {
      assertTrue(provider.getLcrRenderer<String> {} is BeUIDslListRowRenderer)
    }
  }
}
