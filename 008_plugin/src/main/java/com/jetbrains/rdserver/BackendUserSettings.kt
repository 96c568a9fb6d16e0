package com.jetbrains.rdserver

/** The host user's settings. Only what compiling needs: its one user, `FollowMeManager`, stops at its hidden string table. */
object BackendUserSettings {
  val hostUserName: String = ""
}
