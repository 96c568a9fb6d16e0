// Stand-in for the IDE platform's text formatting of sizes and durations.
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
  /** A duration as text, e.g. "4 s 250 ms". */
  @JvmStatic
  fun formatDuration(duration: Duration): String {
    val seconds = duration.seconds
    val millis = duration.toMillisPart()
    return when {
      seconds == 0L -> "$millis ms"
      millis == 0 -> "$seconds s"
      else -> "$seconds s $millis ms"
    }
  }
}
