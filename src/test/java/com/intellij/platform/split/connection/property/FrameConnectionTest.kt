package com.intellij.platform.split.connection.property

import com.intellij.platform.split.connection.property.flow.FrameProtocol
import com.intellij.platform.split.connection.property.flow.transport.TransportInfo
import com.intellij.platform.split.connection.property.reconnect.frame.ControlFrame
import com.intellij.platform.split.connection.property.reconnect.frame.DataFrame
import com.intellij.platform.split.connection.property.reconnect.frame.Frame
import com.intellij.platform.split.connection.property.reconnect.frame.ResumeFrame
import com.intellij.platform.split.connection.property.reconnect.frame.ResumeRequestFrame
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList

class FrameConnectionTest {
  private val lifetime = LifetimeDefinition()

  /** A transport that records what is sent and answers a resume request with [resumeAt]. */
  private class RecordingProtocol(private val resumeAt: Int) : FrameProtocol {
    val sent = CopyOnWriteArrayList<Frame>()
    override fun isConnected() = true
    override fun send(frame: Frame) {
      sent.add(frame)
    }
    override suspend fun receive(): ControlFrame = ResumeFrame(resumeAt)
    fun dataNumbers() = sent.filterIsInstance<DataFrame>().map { it.number }
  }

  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    assertTrue(condition())
  }

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
  }

  @Test
  fun `frames are numbered in order, accepted once, and the unconfirmed ones are resent on a new transport`(): Unit = runBlocking {
    val sender = FrameConnection(lifetime, "client", true)
    val first = RecordingProtocol(resumeAt = 0)
    val firstTransport = TransportInfo("first", first)
    sender.setTransport(firstTransport)
    sender.sendFrames(firstTransport)
    assertTrue(first.sent.single() is ResumeRequestFrame)

    repeat(3) { sender.sendBytes(byteArrayOf(it.toByte())) }
    waitFor { first.dataNumbers().size == 3 }
    assertEquals(listOf(1, 2, 3), first.dataNumbers())
    assertEquals(3L, sender.pendingByteCount)

    val receiver = FrameConnection(lifetime, "server", false)
    val received = first.sent.filterIsInstance<DataFrame>()
    assertTrue(received.all { receiver.acceptFrame(it) })
    assertFalse(receiver.acceptFrame(received[1]), "a frame already received is refused")

    // the peer confirms frame 1: frames 2 and 3 go again over the new transport
    val second = RecordingProtocol(resumeAt = 1)
    val secondTransport = TransportInfo("second", second)
    sender.setTransport(secondTransport)
    sender.sendFrames(secondTransport)
    assertEquals(0, (second.sent.first() as ResumeRequestFrame).lastReceivedNumber)
    assertEquals(listOf(2, 3), second.dataNumbers())
    assertEquals(2L, sender.pendingByteCount)

    // a frame acknowledging frame 3 confirms everything before it
    assertTrue(sender.acceptFrame(DataFrame(1, 3, byteArrayOf())))
    assertEquals(0L, sender.pendingByteCount)
  }
}
