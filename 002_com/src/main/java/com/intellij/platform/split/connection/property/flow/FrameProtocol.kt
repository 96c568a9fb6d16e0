package com.intellij.platform.split.connection.property.flow

import com.intellij.platform.split.connection.property.reconnect.frame.ControlFrame
import com.intellij.platform.split.connection.property.reconnect.frame.Frame

/** Sends and receives frames over one byte transport. */
interface FrameProtocol {
  fun isConnected(): Boolean

  fun send(frame: Frame)

  suspend fun receive(): ControlFrame
}
