/*
 * Suspends while the manager's plugin-sync model asks the backend to install the plugin by its id
 * string, then returns the backend's boolean reply.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.ProgressCoroutineScope

internal suspend fun ProgressCoroutineScope.successfullyInstalled(manager: ThinClientLanguagePluginsSyncManager, pluginId: PluginId): Boolean {
  return manager.pluginSync.installOnBackend.startSuspending(pluginId.idString)
}
