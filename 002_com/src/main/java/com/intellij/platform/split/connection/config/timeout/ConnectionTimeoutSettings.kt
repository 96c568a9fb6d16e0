package com.intellij.platform.split.connection.config.timeout

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** A timeout or delay setting of the connection layer. */
class TimeoutSetting(@Volatile var value: Duration)

/** The timeouts of the split-mode connection layer. */
object ConnectionTimeoutSettings {
  /** How long awaiting a session from the creators may take. */
  val sessionTimeout = TimeoutSetting(30.seconds)

  /** How long the check of a new session's transport may take. */
  val checkTimeout = TimeoutSetting(10.seconds)

  object ConnectionDefaults {
    /** How long a closing frame connection waits for its sender to finish. */
    val closeTimeout = TimeoutSetting(5.seconds)

    /** How long a terminated connection waits for its connect loop to end. */
    val terminationTimeout = TimeoutSetting(5.seconds)

    /** The delay before a failed connection attempt is retried. */
    val retryDelay = TimeoutSetting(1.seconds)
  }
}
