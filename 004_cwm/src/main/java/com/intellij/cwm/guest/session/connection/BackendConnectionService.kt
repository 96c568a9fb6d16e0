package com.intellij.cwm.guest.session.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Holds a project's backend connection manager. Only what compiling needs: `GuestSessionService` stops at its table. */
interface BackendConnectionService {
  val connectionManager: Any

  companion object {
    fun getInstance(project: Project): BackendConnectionService = project.service()
  }
}
