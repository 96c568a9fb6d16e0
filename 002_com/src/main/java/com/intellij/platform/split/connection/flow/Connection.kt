package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.property.ObservableProperty
import java.nio.channels.ByteChannel

/** A byte connection with its observable connection state. */
interface Connection {
  val name: String
  val connected: ObservableProperty
  val byteChannel: ByteChannel
}
