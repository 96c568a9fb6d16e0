package com.intellij.platform.split.connection.impl.protocol.messages

import com.intellij.platform.split.connection.property.flow.transport.TransportInfo
import com.intellij.platform.split.connection.property.reconnect.frame.Frame
import com.intellij.platform.split.connection.property.reconnect.frame.SignalFrame

/** Makes the messages a session sends when a transport is attached. */
object MessageFactory {
  fun create(transport: TransportInfo): Frame = SignalFrame()
}
