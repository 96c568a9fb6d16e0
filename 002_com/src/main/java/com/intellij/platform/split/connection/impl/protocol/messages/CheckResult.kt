package com.intellij.platform.split.connection.impl.protocol.messages

/** The answer to a session's transport check. */
class CheckResult(private val passed: Boolean) {
  fun check(): Boolean = passed
}
