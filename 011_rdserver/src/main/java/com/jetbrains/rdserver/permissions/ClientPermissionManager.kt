package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.Service

/**
 * What a client may do on the backend: the controlling client may write files, guests may not.
 */
@Service
class ClientPermissionManager(private val session: ClientSession) {
  companion object {
    @JvmStatic
    fun getInstance(session: ClientSession): ClientPermissionManager = session.getService(ClientPermissionManager::class.java)
  }

  fun hasFileWriteAccess(): Boolean = session.isController
}
