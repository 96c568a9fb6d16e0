package com.intellij.platform.split.connection.C.d.U

import com.intellij.platform.split.connection.config.timeout.ConnectionTimeoutSettings

/** The connection timeouts under the short names the backend's connect job uses. */
object W {
  fun l(): W = this

  /** The connect timeout, in milliseconds: the session timeout of the connection layer. */
  fun e(): Long = ConnectionTimeoutSettings.sessionTimeout.value.inWholeMilliseconds
}
