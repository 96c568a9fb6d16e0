package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.Flow
import java.net.URL

/** The application's collaboration settings. Only what compiling needs: `CwmStartupActivity` stops at its table. */
interface CodeWithMeSystemSettings {
  val currentConfig: Flow<LobbyServerConfiguration>

  fun setLobbyUrlToPropertiesComponent(url: URL)

  companion object {
    const val DEFAULT_LOBBY_URL: String = ""
  }
}
