package com.intellij.platform.split.connection.control

import com.intellij.platform.split.connection.config.timeout.ConnectionTimeoutSettings
import com.intellij.platform.split.connection.property.FrameConnection
import com.intellij.platform.split.connection.property.flow.transport.TransportInfo
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A session a connection target created: its frame endpoint over the current transport. */
interface ClientSession {
  val name: String
  val lifetime: LifetimeDefinition
  val transport: TransportInfo
  val endpoint: FrameConnection
  val transportDelayHandle: TransportDelayHandle

  fun setAttempt(attempt: Int)

  /** Checks the transport; a [com.intellij.platform.split.connection.impl.protocol.messages.CheckResult] on an answer. */
  suspend fun check(): Any?
}

/** Gives the timeout settings a session's transport runs with. */
interface TransportDelayHandle {
  suspend fun fetchTimeoutSettings(): ConnectionTimeoutSettings
}
