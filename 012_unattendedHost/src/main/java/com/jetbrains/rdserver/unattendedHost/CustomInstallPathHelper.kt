package com.jetbrains.rdserver.unattendedHost

/**
 * Checks the host's install path. Only what compiling needs: its caller stops at its hidden string table first.
 */
object CustomInstallPathHelper {
  fun checkPath() {
  }
}
