package com.intellij.platform.split.connection.property.reconnect.frame

/** A frame of the resumable frame stream. */
abstract class Frame

/** A numbered frame carrying payload bytes; [ack] is the number of the last frame the sender has received. */
class DataFrame(val number: Int, val ack: Int, val bytes: ByteArray) : Frame() {
  val payloadSize: Int get() = bytes.size

  override fun toString() = "DataFrame(number=$number, ack=$ack, size=$payloadSize)"
}

/** A frame of the resume handshake, sent only while the transport is connected. */
abstract class ControlFrame : Frame()

/** Asks the peer to resume: [lastReceivedNumber] is the number of the last data frame received here. */
class ResumeRequestFrame private constructor(val lastReceivedNumber: Int) : ControlFrame() {
  companion object {
    fun create(lastReceivedNumber: Int): ResumeRequestFrame = ResumeRequestFrame(lastReceivedNumber)
  }

  override fun toString() = "ResumeRequest(lastReceived=$lastReceivedNumber)"
}

/** The answer to a resume request: [lastReceivedNumber] is the number of the last data frame the peer has received. */
class ResumeFrame(val lastReceivedNumber: Int) : ControlFrame() {
  override fun toString() = "Resume(lastReceived=$lastReceivedNumber)"
}

/** An unnumbered signal frame, sent only while the transport is connected. */
open class SignalFrame : Frame()
