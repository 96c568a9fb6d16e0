package com.jetbrains.rdserver.unattendedHost

/**
 * The messages of the unattended host. Only what compiling needs: its caller stops at its hidden string table first.
 */
object CodeWithMeUnattendedHostBundle {
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else key + params.joinToString(", ", " [", "]")
}
