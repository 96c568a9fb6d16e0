package com.intellij.cwm.licensing

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletionStage

/**
 * The lobby server a project's sessions go through. Only what compiling needs: `CwmStartupActivity` stops at its table.
 */
interface LobbyServerManager {
  fun setServer(url: String, port: Int)

  /** The handshake URI the lobby gives for this host. */
  fun requestUri(): CompletionStage<URI>

  companion object {
    fun obtain(project: Project): LobbyServerManager = project.service()
  }
}
