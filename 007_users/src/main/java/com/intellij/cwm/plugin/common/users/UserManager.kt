package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * A project's users of a collaboration session: who is connected, who follows the local user, whom it follows, and
 * whether the session is on. Read by the host's tool-window banner (`BackendToolwindowUnsupportedNotificationTracker`);
 * filled by `ThinClientUserManager` on a client, which stops at its hidden string table (so the members only it calls
 * are only what compiling needs).
 */
abstract class UserManager(val project: Project) : LifetimedService() {
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> = ViewableMap()

  /** The users following the local user. */
  protected val followersList: ViewableList<RdUserModel> = ViewableList()
  val followers: IViewableList<RdUserModel> get() = followersList

  protected val leadProperty: Property<RdUserModel?> = Property(null)
  /** The user the local user follows. */
  val lead: IPropertyView<RdUserModel?> get() = leadProperty

  val me: IPropertyView<RdUserModel?> = Property(null)

  protected val sessionEnabledProperty: Property<Boolean> = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  protected fun setRecentLead(lead: Property<RdUserModel?>) {}

  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {}

  abstract fun jumpTo(user: RdUserModel)

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()

  protected fun createKickAction(session: Any, user: RdUserModel): AnAction = object : AnAction() {}

  companion object {
    fun getInstance(project: Project): UserManager = project.service()
  }
}

/** A user and whether it is connected. */
class ConnectableUser(val user: RdUserModel, val connected: Property<Boolean>)

/** Whether [user] is the host. Only what compiling needs: its one caller, `ThinClientUserManager`, stops at its table. */
fun isHost(user: RdUserModel): Boolean = false
