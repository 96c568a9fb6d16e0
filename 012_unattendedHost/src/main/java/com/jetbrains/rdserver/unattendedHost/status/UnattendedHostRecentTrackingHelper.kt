package com.jetbrains.rdserver.unattendedHost.status

/**
 * Renews the host's status for the recent-projects list. Only what compiling needs: its caller stops at its
 * hidden string table first.
 */
object UnattendedHostRecentTrackingHelper {
  fun startCommonStatusRenewal() {
  }
}
