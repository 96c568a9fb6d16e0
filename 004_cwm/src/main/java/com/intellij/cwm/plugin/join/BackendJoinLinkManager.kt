package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The project's current session id and join link. Only what compiling needs: `GuestSessionService` stops at its table. */
interface BackendJoinLinkManager {
  val currentSessionId: String?
  val joinLinkData: Any?

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}
