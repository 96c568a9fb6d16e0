/*
 * Decides whether a plugin counts as installed on the client by combining its recorded install
 * history with the plugin manager's current state.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.ide.plugins.InstalledPluginsState
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.util.lifetime.Lifetime

internal suspend fun isPluginInstalledOnClient(lifetime: Lifetime, pluginId: String): Boolean {
  val pluginIdObj = PluginId.getId(pluginId)
  // An earlier recorded install is enough by itself, even if the sync manager has already checked
  // this plugin.
  val installedPreviously = InstalledPluginsState.getInstance().wasInstalled(pluginIdObj)
  // Installed now and not yet seen by the sync manager
  val isInstalledCurrently = PluginManagerCore.isPluginInstalled(pluginIdObj) && pluginIdObj !in ThinClientLanguagePluginsSyncManager.alreadyCheckedPlugins
  return installedPreviously || isInstalledCurrently
}
