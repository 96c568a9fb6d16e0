package com.intellij.platform.split.connection.transport.reconnect.frames

import java.nio.ByteBuffer

/** A frame of the length-prefixed frame stream: its payload in [buffer]. */
abstract class Frame(val buffer: ByteBuffer)

/** A frame carrying the connection's payload. */
class PayloadFrame(buffer: ByteBuffer) : Frame(buffer)

/** A frame the connection layer keeps to itself. */
class ServiceFrame(buffer: ByteBuffer) : Frame(buffer)

class UnexpectedFrameException(expected: Class<*>, frame: Frame) : IllegalStateException("Expected ${expected.simpleName}, got $frame")

object FrameCodec {
  fun decode(buffer: ByteBuffer): Frame = PayloadFrame(buffer)
}
