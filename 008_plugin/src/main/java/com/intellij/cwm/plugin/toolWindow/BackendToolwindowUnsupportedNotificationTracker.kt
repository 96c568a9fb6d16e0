/*
 * Shows a warning banner in the header of tool windows that the backend mode provider reports as
 * unsupported, but only while at least one follower is connected. A message-bus listener adds the
 * banner when such a window is shown. A subscription to the followers set adds banners to all
 * unsupported windows when followers appear and removes them when none remain. The KEY client
 * property on a decorator records that the banner was closed there, which suppresses it until the
 * session becomes disabled and the property is cleared.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

/** Tracks unsupported toolwindows and shows a banner */
class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  companion object {
    /**
     * Client property on a tool window decorator; true means the banner was closed there and must
     * not be added again.
     */
    val KEY: Key<Boolean> = Key.create<Boolean>(::KEY.name)
  }

  init {
    val connection = project.messageBus.connect()
    // The non-null assertion throws if the project has no session for the local client, so
    // construction needs that session to exist.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // A window shown with no followers gets no banner; the followers subscription adds it
        // later.
        if (!hasFollowers()) return
        val toolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
        if (toolWindowMode.isUnsupported()) {
          toolWindow.addNotification()
        }
      }
    })

    // Guards the add and remove passes so each runs once per transition, e.g. two followers
    // joining one after another cause one add pass, and only the change that leaves zero followers
    // triggers removal.
    var isShown = false

    with(UserManager.getInstance(project)) {
      followers.advise(project.lifetime) {
        val hasFollowers = hasFollowers()
        if (hasFollowers) {
          if (!isShown) {
            isShown = true
            // show notifications for all unsupported toolwindows
            val toolWindowManager = ToolWindowManager.getInstance(project)
            toolWindowManager.toolWindowIds.forEach {
              val toolWindow = toolWindowManager.getToolWindow(it) ?: return@forEach
              if (BackendToolWindowModeProvider.getBackendToolWindowMode(it, session).isUnsupported()) {
                toolWindow.addNotification()
              }
            }
          }
        }
        else {
          // notification have sense only if any follower is connected
          if (isShown) {
            isShown = false
            val toolWindowManager = ToolWindowManager.getInstance(project)
            toolWindowManager.toolWindowIds.forEach {
              val toolWindow = toolWindowManager.getToolWindow(it) ?: return@forEach
              toolWindow.removeNotification()
            }
          }
        }
      }

      // Clears the closed flag on every decorator whose content exists, so banners can appear
      // again after the session is re-enabled.
      sessionEnabled.whenFalse(project.lifetime) {
        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach {
          val toolWindow = toolWindowManager.getToolWindow(it) ?: return@forEach
          // skip toolwindows whose content is not created yet
          if (toolWindow.contentManagerIfCreated == null) return@forEach
          ((toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl)?.let { decorator -> ClientProperty.remove(decorator, KEY) }
        }
      }
    }
  }

  private fun hasFollowers() = !UserManager.getInstance(project).followers.isEmpty()

  private fun ToolWindow.addNotification() {
    // skip toolwindows whose content is not created yet
    if (contentManagerIfCreated == null) return
    val decorator = (this as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    if (ClientProperty.get(decorator, KEY) == true) return
    // only one notification per decorator
    if (decorator.headerComponent == null) {
      val notification = MyNotification().apply {
        text = CodeWithMeBackendBundle.message("toolwindow.is.unsupported.in.remote.collaboration.session")
        toolTipText = CodeWithMeBackendBundle.message("tooltip.toolwindow.is.unsupported.in.remote.collaboration.session")
        setCloseAction {
          // Acts only while the banner still fills the header, so a component installed later is
          // not cleared.
          if (decorator.headerComponent !is MyNotification) return@setCloseAction
          // do not show notification again if it was shown and closed
          ClientProperty.put(decorator, KEY, true)
          decorator.headerComponent = null
        }
      }
      decorator.headerComponent = notification
    }
  }

  private fun ToolWindow.removeNotification() {
    // skip toolwindows whose content is not created yet
    if (contentManagerIfCreated == null) return
    val decorator = (this as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // The type check keeps removal from clearing header components that this tracker did not
    // install.
    if (decorator.headerComponent is MyNotification) {
      decorator.headerComponent = null
    }
  }

  /**
   * The private subclass lets the is-checks tell this tracker's banner apart from any other header
   * component.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}
