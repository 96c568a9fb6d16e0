package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The text told to a guest whose connection was declined. Only what compiling needs: its user stops at its table. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  fun text(): String = reason.name
}
