package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Adds data for the actions a client runs on the backend, from what the [snapshot] already holds.
 */
interface BackendActionDataProvider {
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<BackendActionDataProvider> = ExtensionPointName("com.jetbrains.rdserver.backendActionDataProvider")
  }

  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)
}
