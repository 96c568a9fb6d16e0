package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.Content
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.nio.file.Path
import javax.swing.Icon
import javax.swing.JLabel

class BackendToolWindowTest {
  companion object {
    @JvmStatic
    @BeforeAll
    fun startApplication() {
      ApplicationManager.setApplication(Application(BackendToolWindowTest::class.java.classLoader))
    }
  }

  @TempDir
  lateinit var folder: Path

  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    lifetime.terminate()
  }

  private class Session(private val project: Project) : ClientProjectSession {
    override fun getProject() = project
    override fun getAppSession(): ClientAppSession = throw UnsupportedOperationException()
    override fun getClientId() = ClientId("guest")
    override fun isController() = false
    override fun isDisposed() = false
    override fun <T> getService(serviceClass: Class<T>): T? = null
  }

  private class Factory : ToolWindowFactory {
    var inits = 0
    var contentsCreated = 0
    override fun init(toolWindow: ToolWindow) { inits++ }
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      contentsCreated++
      toolWindow.contentManager.addContent(object : Content {
        override fun getDisplayName() = "Log"
        override fun getComponent() = JLabel()
      })
    }
  }

  private class SquareIcon(val color: Color) : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      g.color = color
      g.fillRect(x, y, 2, 2)
    }
    override fun getIconWidth() = 2
    override fun getIconHeight() = 2
  }

  private fun register(factory: Factory): BackendToolWindow {
    val project = ProjectImpl(folder)
    val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
    val model = BeToolWindow(BeToolWindowPosition.Bottom, BeLabel(false).apply { text.set("Run") }, true, false)
    return manager.registerToolWindow("Run", Session(project), model, factory, lifetime)
  }

  @Test
  fun `a registered tool window follows its client model through show, activate and hide`() {
    val factory = Factory()
    val toolWindow = register(factory)

    assertEquals(1, factory.inits)
    assertTrue(toolWindow.isAvailable)
    assertEquals(ToolWindowAnchor.BOTTOM, toolWindow.anchor)
    assertEquals("Run", toolWindow.stripeTitle)
    assertFalse(toolWindow.isVisible)
    assertNull(toolWindow.contentManagerIfCreated)

    toolWindow.show(null)
    assertTrue(toolWindow.isVisible)
    assertFalse(toolWindow.isActive)
    toolWindow.activate(null, true, false)
    assertTrue(toolWindow.isActive)
    toolWindow.hide(null)
    assertFalse(toolWindow.isVisible)
    assertFalse(toolWindow.isActive)
    toolWindow.show(null)
    toolWindow.setAvailable(false)
    assertFalse(toolWindow.isVisible)

    assertEquals("Log", toolWindow.title)
    toolWindow.contentManager
    assertEquals(1, factory.contentsCreated)
    toolWindow.remove()
    assertTrue(toolWindow.isDisposed)
  }

  @Test
  fun `the icon model is made once per icon`() {
    val toolWindow = register(Factory())
    assertNull(toolWindow.getIconModel())
    toolWindow.setIcon(SquareIcon(Color.RED))
    val first = toolWindow.getIconModel()
    assertSame(first, toolWindow.getIconModel())
    toolWindow.setIcon(SquareIcon(Color.BLUE))
    assertNotSame(first, toolWindow.getIconModel())
  }
}
