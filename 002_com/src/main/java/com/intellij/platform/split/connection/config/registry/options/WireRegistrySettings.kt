package com.intellij.platform.split.connection.config.registry.options

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** A setting of the wire entry registry. */
class RegistrySetting<T>(@Volatile private var value: T) {
  fun getValue(): T = value

  fun setValue(newValue: T) {
    value = newValue
  }
}

/** Defaults of the wire entry registry: how long an entry may stay unused, how many bytes a client may hold. */
object WireRegistrySettings {
  private val idleTimeout = RegistrySetting(10.minutes)
  private val maxBytes = RegistrySetting(256L * 1024 * 1024)

  fun getIdleTimeout(): RegistrySetting<Duration> = idleTimeout

  fun getMaxBytes(): RegistrySetting<Long> = maxBytes
}
