package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.property.ObservableProperty
import java.util.concurrent.BlockingDeque

/** A QUIC stream as queues of byte chunks: received, to send, and wake-ups of the pump thread. */
abstract class QuicStreamTransport {
  abstract val name: String
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
  abstract val connected: ObservableProperty
}
