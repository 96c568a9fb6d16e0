package com.intellij.cwm

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.toolWindow.BackendToolwindowUnsupportedNotificationTracker
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.content.ContentManager
import com.intellij.util.messages.MessageBus
import com.jetbrains.codeWithMe.model.RdUserModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

/** The collaboration plug-in (004 to 008) as the launcher registers it. */
class CollaborationPluginTest {
  private val loader = javaClass.classLoader

  private class TestProject : Project {
    val services = HashMap<Class<*>, Any>()
    private val userData = HashMap<Key<*>, Any?>()
    private val bus = MessageBus()
    override fun getName() = "project"
    override fun getBasePath(): String? = null
    override fun isDisposed() = false
    override fun <T> getService(serviceClass: Class<T>): T? = serviceClass.cast(services[serviceClass])
    override fun dispose() {}
    @Suppress("UNCHECKED_CAST")
    override fun <T> getUserData(key: Key<T>): T? = userData[key] as T?
    override fun <T> putUserData(key: Key<T>, value: T) { userData[key] = value }
    override fun getMessageBus() = bus
  }

  private fun toolWindow(id: String, decorator: InternalDecoratorImpl, contentCreated: Boolean): ToolWindow =
    Proxy.newProxyInstance(loader, arrayOf(ToolWindowEx::class.java)) { _, method, _ ->
      when (method.name) {
        "getId" -> id
        "getDecorator" -> decorator
        "getContentManagerIfCreated" -> if (contentCreated) Proxy.newProxyInstance(loader, arrayOf(ContentManager::class.java)) { _, _, _ -> null } else null
        else -> null
      }
    } as ToolWindow

  @Test
  fun `tracker shows no banner while nobody follows and clears closed banners while the session is off`() {
    val project = TestProject()
    val (shown, notCreated) = InternalDecoratorImpl() to InternalDecoratorImpl()
    val windows = mapOf("shown" to toolWindow("shown", shown, true), "notCreated" to toolWindow("notCreated", notCreated, false))
    project.services[ToolWindowManager::class.java] = object : ToolWindowManager() {
      override fun getToolWindow(id: String) = windows[id]
      override fun getToolWindowIds() = windows.keys.toTypedArray()
    }
    project.services[UserManager::class.java] = object : UserManager(project) {
      override fun jumpTo(user: RdUserModel) {}
      override fun getUserProperties(user: RdUserModel) = null
    }
    val key = BackendToolwindowUnsupportedNotificationTracker.KEY
    ClientProperty.put(shown, key, true)
    ClientProperty.put(notCreated, key, true)

    BackendToolwindowUnsupportedNotificationTracker(project)
    assertNull(ClientProperty.get(shown, key))
    assertEquals(true, ClientProperty.get(notCreated, key))

    project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(windows.getValue("shown"))
    assertNull(shown.headerComponent)
  }
}
