package com.jetbrains.thinclient.editors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** Runs when a project opens on the thin client: tells the user that the settings were imported from the host. */
class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    ThinClientStartupActivityExecute3(project, this).invoke()
  }

  fun notifyAboutImportedConfigs(project: Project) {
    Notification(NOTIFICATION_GROUP,
                 PlatformFrontendSplitBundle.message("thin.client.imported.configs.title"),
                 PlatformFrontendSplitBundle.message("thin.client.imported.configs.content"),
                 NotificationType.INFORMATION).notify(project)
  }

  companion object {
    const val NOTIFICATION_GROUP: String = "ThinClientImportedConfigs"
  }
}
