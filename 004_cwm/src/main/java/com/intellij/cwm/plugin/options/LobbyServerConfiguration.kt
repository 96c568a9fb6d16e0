package com.intellij.cwm.plugin.options

/** Which lobby server the settings name. Only what compiling needs: `CwmStartupActivity` stops at its table. */
sealed class LobbyServerConfiguration {
  object Loading : LobbyServerConfiguration()

  object Disabled : LobbyServerConfiguration()

  class Enterprise : LobbyServerConfiguration()

  class Public(val url: LobbyUrl) : LobbyServerConfiguration()

  class LobbyUrl(val serverURL: String, val isEditable: Boolean)
}
