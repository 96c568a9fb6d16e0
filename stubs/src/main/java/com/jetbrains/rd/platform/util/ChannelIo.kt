// Stand-in for the rd platform's byte channel helpers: read or write a buffer whole.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel

/** Reads until [buffer] is full; false if the channel reached its end first. */
fun readAll(channel: ReadableByteChannel, buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (channel.read(buffer) < 0) return false
  }
  return true
}

/** Writes all of [buffer]; false if the channel is closed first. */
fun writeAll(channel: WritableByteChannel, buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (!channel.isOpen) return false
    channel.write(buffer)
  }
  return true
}

/** The remaining bytes of this buffer as a new array; the buffer's position moves to its limit. */
fun ByteBuffer.copyRemaining(): ByteArray = ByteArray(remaining()).also { get(it) }
