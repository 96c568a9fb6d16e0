package com.jetbrains.thinclient.link

import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.remoteDev.util.LocalUserSettings
import kotlinx.coroutines.flow.flowOf
import java.net.URI

/** Starts the thin client on the link given after the starter's id: the link connection loop opens it. */
class ThinClientLinkStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val link = URI(args.getOrNull(1) ?: error("Usage: thinClient <link>"))
    LinkConnectionLoop(LocalUserSettings.userName, flowOf(LinkConnectionLoop.NewConnection(link))).runConnectionTrackerLoop()
  }
}
