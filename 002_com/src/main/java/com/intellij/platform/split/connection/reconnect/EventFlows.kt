package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

internal val LOG: Logger = Logger.getInstance(QueuedWriteChannel::class.java)

/** A named flow of events that subscribers collect. */
class EventFlow<T>(val name: String, private val flow: MutableSharedFlow<T>) {
  suspend fun emit(value: T) = flow.emit(value)

  suspend fun forwardFlow(filter: (T) -> Boolean = { true }, handler: (T) -> Unit) {
    flow.collect { if (filter(it)) handler(it) }
  }
}

/** A named channel whose entries can be forwarded to an [EventFlow]. */
class ChannelHolder<T>(val name: String, val channel: Channel<T>) {
  suspend fun forwardFlow(flow: EventFlow<T>) {
    for (entry in channel) flow.emit(entry)
  }

  /** The channel itself, to be closed when the connection ends. */
  fun allocatePayloadBuffer(): Channel<T> = channel
}
