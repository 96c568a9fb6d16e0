package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.project.Project

/**
 * The guest's dialogs and notifications about its session. Only what compiling needs: its users,
 * `GuestConnectionStateHandler` and `ThinClientUserManager`, stop at their hidden string tables.
 */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) {}

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) {}

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) {}

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) {}

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) {}

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) {}

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) {}

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) {}

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) {}

  fun showFollowingStoppedNotification(project: Project) {}
}
