package com.intellij.platform.split.connection.flow

/** Holds the current session's connection and refreshes it on demand. */
interface StateRegistry {
  val currentSession: Connection

  fun refresh()
}
