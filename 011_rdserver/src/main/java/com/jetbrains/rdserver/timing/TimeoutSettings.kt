/*
 * Extends the connection settings contract with setters for three Long durations, and exposes
 * separate input, output and logger Timeout values.
 */
package com.jetbrains.rdserver.timing

import com.intellij.platform.split.connection.config.timeouts.ConnectionSettings
import com.intellij.platform.split.connection.config.timeouts.Timeout

interface TimeoutSettings: ConnectionSettings {

    fun setTimeout(duration: Long)

    fun setRetryDelay(duration: Long)

    fun setIdleDelay(duration: Long)

    val input : Timeout

    val output : Timeout

    val logger : Timeout
}
