package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The permissions granted to clients. Only what compiling needs: `GuestSessionService` stops at its table. */
interface CwmSharedPermissionManager {
  fun getClientPermissionModel(session: ClientProjectSession): PermissionModel

  interface PermissionModel

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The permissions as reported to usage statistics. */
fun CwmSharedPermissionManager.PermissionModel.toStatisticsData(): Any = this
