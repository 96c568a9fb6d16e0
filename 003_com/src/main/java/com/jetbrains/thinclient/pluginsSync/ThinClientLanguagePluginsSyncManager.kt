package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap

/** The language plug-in sync calls between the thin client and the backend. */
class LanguagePluginsSyncModel {
  val installOnBackend: RdCall<String, Boolean> = RdCall()
  val uninstallOnBackend: RdCall<String, Boolean> = RdCall()
  val isPluginInstalledOnClient: RdCall<String, Boolean> = RdCall()
}

/** Keeps the language plug-ins of the thin client and the backend in step. */
class ThinClientLanguagePluginsSyncManager(val pluginSync: LanguagePluginsSyncModel) {
  /** Answers the backend's question whether a plug-in is installed on the client. */
  fun registerIsPluginInstalledOnClientHandler() {
    pluginSync.isPluginInstalledOnClient.set { lifetime, pluginId ->
      RdTask<Boolean>().also { it.set(runBlocking { isPluginInstalledOnClient(lifetime, pluginId) }) }
    }
  }

  /** A plug-in was installed on the client: installs it on the backend too. */
  suspend fun onInstalled(scope: ProgressCoroutineScope, pluginId: PluginId): Boolean = scope.successfullyInstalled(this, pluginId)

  /** A plug-in was uninstalled on the client: uninstalls it on the backend too. */
  suspend fun onUninstalled(scope: ProgressCoroutineScope, pluginId: PluginId): Boolean = scope.successfullyUninstalled(this, pluginId)

  companion object {
    /** Plug-ins whose installation the manager has already seen. */
    val alreadyCheckedPlugins: MutableSet<PluginId> = ConcurrentHashMap.newKeySet()
  }
}
