package com.jetbrains.rdserver.unattendedHost

/**
 * The remote-control session the host was started for. Only what compiling needs: its callers stop at their
 * hidden string tables first. No session is ever started here.
 */
object UnattendedHostRemoteControlHandler {
  fun currentSessionName(): String? = null
}
