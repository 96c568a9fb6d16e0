package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.project.Project

/**
 * The guest's dialogs and notifications about its session. Only what compiling needs: its users,
 * `GuestConnectionStateHandler` and `ThinClientUserManager`, stop at their hidden string tables.
 */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)?) {}

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)?) {}

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)?) {}

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)?) {}

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)?) {}

  fun showKickedByHostDialog(onClose: (() -> Unit)?) {}

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)?) {}

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)?) {}

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)?) {}

  fun showFollowingStoppedNotification(project: Project) {}
}
