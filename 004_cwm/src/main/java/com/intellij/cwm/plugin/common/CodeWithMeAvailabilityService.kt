package com.intellij.cwm.plugin.common

/** Whether collaboration is available in this IDE. Only what compiling needs: `CwmStartupActivity` stops at its table. */
object CodeWithMeAvailabilityService {
  fun isAvailable(): Boolean = false
}
