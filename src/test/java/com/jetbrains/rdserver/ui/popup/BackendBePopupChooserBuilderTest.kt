package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.util.Consumer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  private val session = object : ClientAppSession {
    private val services = ServiceContainer(this, emptyMap())
    override fun getProjectSessions(): List<ClientProjectSession> = emptyList()
    override fun getClientId() = ClientId("guest")
    override fun isController() = false
    override fun isDisposed() = false
    override fun <T> getService(serviceClass: Class<T>): T = services.get(serviceClass)
  }

  @Test
  fun `the popup for the client carries the settings and the content the builder was given`() {
    val list = JList(arrayOf("a", "b"))
    val chosen = ArrayList<String>()
    val builder = BackendBePopupChooserBuilder(session, list)
    builder.setTitle("Pick one").setResizable(true).setCancelOnClickOutside(false)
    builder.setItemChosenCallback(Consumer<String> { chosen += it })
    builder.setCloseOnEnter(false)

    val popup = builder.createPopup() as BackendBeAbstractPopup

    assertSame(session, popup.settings.session)
    assertEquals("Pick one", popup.settings.title)
    assertTrue(popup.settings.resizable)
    assertFalse(popup.settings.cancelOnClickOutside)
    val content = popup.content!!
    assertSame(list, content.component)
    assertFalse(content.closeOnEnter)
    @Suppress("UNCHECKED_CAST")
    (content.itemChosenCallBack as Consumer<String>).consume("b")
    assertEquals(listOf("b"), chosen)
  }
}
