package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.transport.reconnect.frames.Frame
import com.intellij.platform.split.connection.transport.reconnect.frames.PayloadFrame
import com.jetbrains.rd.util.lifetime.Lifetime

/** A connection that writes and reads frames. */
interface Connection {
  fun writeFrame(frame: Frame)

  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)

  fun close()

  suspend fun receiveFrame(): PayloadFrame

  fun start()
}
