package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/** Notifications about following. Only what compiling needs: its one user, `ThinClientUserManager`, stops at its table. */
object UserNotifications {
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {}

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {}
}

/** Marks following requests made here. Only what compiling needs: its one user, `ThinClientUserManager`, stops at its table. */
object UserRequestFollowingCookie {
  val isLocalChange: Boolean = false

  fun using(action: () -> Unit) = action()
}
