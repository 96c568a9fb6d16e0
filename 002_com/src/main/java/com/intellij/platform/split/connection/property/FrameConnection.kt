/*
 * Delivers numbered data frames in order over a transport that can be swapped, and resends them
 * after a swap. Outgoing bytes become DataFrames that carry the last received number as an
 * acknowledgement. They pass through frameChannel to a single IO coroutine, which keeps each one
 * in pendingFrames and writes it to the current transport. Incoming frames trim pendingFrames
 * through their acknowledgement and advance receivedCounter. After setTransport, live writes pause
 * until sendFrames has exchanged resume frames and resent what the peer has not confirmed; control
 * and signal frames skip the queue entirely.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.platform.split.connection.config.timeout.ConnectionTimeoutSettings
import com.intellij.platform.split.connection.property.flow.ConnectionEndpoint
import com.intellij.platform.split.connection.property.flow.FrameProtocol
import com.intellij.platform.split.connection.property.flow.transport.TransportInfo
import com.intellij.platform.split.connection.property.reconnect.frame.ControlFrame
import com.intellij.platform.split.connection.property.reconnect.frame.DataFrame
import com.intellij.platform.split.connection.property.reconnect.frame.Frame
import com.intellij.platform.split.connection.property.reconnect.frame.ResumeFrame
import com.intellij.platform.split.connection.property.reconnect.frame.ResumeRequestFrame
import com.intellij.platform.split.connection.property.reconnect.frame.SignalFrame
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FrameConnection(
  lifetime: Lifetime,
  sessionId: String,
  isClient: Boolean
) : ConnectionEndpoint {
  override val name: String = "${sessionId}"

  /**
   * Outgoing data frames are numbered from 1, so a peer acknowledgement of 0 confirms nothing.
   */
  private val sendCounter: AtomicInteger = AtomicInteger(1)
  /**
   * Highest data frame number accepted so far; it is sent as the ack in every outgoing DataFrame
   * and in resume requests.
   */
  private val receivedCounter: AtomicInteger = AtomicInteger(0)
  /**
   * Sent but unconfirmed data frames in send order, kept for resending after a transport switch;
   * pendingBytes holds the sum of their payload sizes.
   */
  private val pendingFrames: LinkedBlockingQueue<DataFrame> = LinkedBlockingQueue()
  private val pendingBytes: AtomicLong = AtomicLong(0)
  private val sideName: String = if (isClient) "" else ""
  private val frameChannel: Channel<DataFrame> = Channel<DataFrame>(Channel.UNLIMITED)
  private val currentTransport: AtomicReference<TransportInfo?> = AtomicReference(null)
  private val sendMutex = Mutex()
  /**
   * Non-null while a transport switch is pending; the consumer loop writes frames directly only
   * while this is null.
   */
  private val lastTransport: AtomicReference<TransportInfo?> = AtomicReference(null)

  /**
   * Throws IllegalStateException when no transport is set, for example before setTransport or
   * after reset.
   */
  private val transport: TransportInfo
    get() = checkNotNull(currentTransport.get()) { "${name}" }

  private val protocol: FrameProtocol
    get() = transport.protocol

  val pendingByteCount: Long
    get() = pendingBytes.get()

  init {
    // Sole consumer of frameChannel, running on Dispatchers.IO; the callback given here closes the
    // channel, and the loop ends once the remaining frames are drained.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation("", ConnectionTimeoutSettings.ConnectionDefaults.closeTimeout.value, {
      frameChannel.close()
    },
                                                            Dispatchers.IO) {
      for (frame in frameChannel) {
        // Holding sendMutex keeps queueing apart from a resend pass in sendFrames, so frames reach
        // the transport in number order.
        sendMutex.withLock {
          queueFrame(frame)
          // while a transport switch is pending, queued frames are resent by sendFrames
          if (lastTransport.get() == null && currentTransport.get() != null) {
            deliverFrame(frame)
          }
        }
      }
    }
  }

  /**
   * Setting lastTransport as well pauses live delivery until sendFrames, called with this same
   * transport, completes.
   */
  fun setTransport(transportInfo: TransportInfo) {
    lastTransport.set(transportInfo)
    currentTransport.set(transportInfo)
  }

  fun sendBytes(bytes: ByteArray) {
    // Example: after two frames sent and 4 received, the next frame is numbered 3 with ack 4.
    send(DataFrame(sendCounter.getAndIncrement(), receivedCounter.get(), bytes))
  }

  fun send(frame: Frame) {
    when (frame) {
      is ControlFrame -> handleControlFrame(frame)
      is DataFrame -> queueFrameOf(frame)
      is SignalFrame -> handleFrameB(frame)
      else -> {
        connectionLogger
          .error("${ControlFrame::class.simpleName}${DataFrame::class.simpleName}$frame" )
      }
    }
  }

  private fun queueFrameOf(frame: DataFrame) {
    trySendFrame(frame)
  }

  /**
   * Control frames are written at once, not queued, and are dropped without logging when the
   * protocol reports it is not connected.
   */
  private fun handleControlFrame(frame: ControlFrame) {
    val canSendFrame: Boolean = transport.protocol.isConnected()
    if (!canSendFrame) {
      return
    }
    connectionLogger
      .apply { if (isTraceEnabled) trace("${name}$sideName$frame") }

    deliverFrame(frame)
  }

  private fun handleFrameB(frame: SignalFrame) {
    val canSendFrame = transport.protocol.isConnected()
    if (!canSendFrame) {
      return
    }
    deliverFrame(frame)
  }

  /**
   * Waits for the next control frame on the current transport; failures other than cancellation
   * are logged as warnings, and every failure is rethrown.
   */
  suspend fun receiveFrame(): ControlFrame {
    connectionLogger
      .apply { if (isTraceEnabled) trace("${name}${currentTransport.get()?.name}") }
    val frame = try {
      try {
        protocol.receive()
      }
      catch (e: Throwable) {
        if (e !is CancellationException) {
          connectionLogger.warn(e)
        }
        throw e
      }
    }
    catch (e: Throwable) {
      connectionLogger
        .apply { if (isTraceEnabled) trace("${name}") }
      throw e
    }
    connectionLogger
      .apply { if (isTraceEnabled) trace("${name}") }
    return frame
  }

  /**
   * Its ack first frees confirmed pending frames, then its number is checked against
   * receivedCounter; returns true only for a frame newer than any accepted so far.
   */
  fun acceptFrame(frame: DataFrame): Boolean {
    connectionLogger
      .apply { if (isTraceEnabled) trace("${name}$sideName$frame") }

    traceFrame(frame)

    val result = advanceReceived(frame)
    connectionLogger
      .apply { if (isTraceEnabled) trace("${name}$result") }

    return result
  }

  fun reset() {
    connectionLogger
      .info("${name}")

    clearTransports()
  }

  private fun trySendFrame(frame: DataFrame) {
    // The channel is unlimited, so trySend fails only once the channel is closed.
    val result = frameChannel.trySend(frame)
    checkSendResult(result)
  }

  /**
   * A failure that carries an exception is thrown; one without an exception returns quietly and
   * the frame is dropped.
   */
  private fun checkSendResult(result: ChannelResult<*>) {
    if (result.isSuccess) return
    val ex = result.exceptionOrNull() ?: return
    throw ex
  }

  /**
   * I/O and closed-channel errors are logged and swallowed, which leaves a data frame in
   * pendingFrames for a later resend; any other error is rethrown to the caller.
   */
  private fun deliverFrame(frame: Frame) {
    connectionLogger
      .apply { if (isTraceEnabled) trace("${name}$sideName$frame") }
    runCatching {
      protocol.send(frame)
    }.onFailure { e ->
      when (e) {
        is ClosedChannelException, is IOException -> {
          connectionLogger
            .warn("${name}${e.message}", e)
          connectionLogger
            .warn("${name}")
        }
        else -> {
          connectionLogger
            .error("${name}${e.message}" )
          throw e
        }
      }
    }
  }

  private fun traceFrame(frame: DataFrame) {
    connectionLogger
       .apply { if (isTraceEnabled) trace("$frame") }
    confirmFrames(frame.ack)
  }

  private fun advanceReceived(frame: DataFrame): Boolean {
    // Example: with receivedCounter 4, frame 7 logs a gap warning yet still advances the counter
    // to 7; frame 3 or 4 returns false as a duplicate.
    if (receivedCounter.get() + 1 != frame.number) {
      connectionLogger
        .warn("${name}$sideName${receivedCounter.get() + 1}${frame.number}" )
    }
    var advanced = false

    if (receivedCounter.get() < frame.number) {
      connectionLogger
        .apply { if (isTraceEnabled) trace("${name}${receivedCounter.get()}${frame.number}") }
      receivedCounter.set(frame.number)
      advanced = true
    }
    else {
      connectionLogger
        .warn("${name}${receivedCounter.get()}${frame.number}" )
    }

    return advanced
  }

  /**
   * Resume handshake on a new transport: sends our receivedCounter, expects a ResumeFrame (any
   * other reply fails the check), drops frames the peer confirmed, then resends the rest.
   */
  suspend fun sendFrames(originalTransport: TransportInfo) {
    connectionLogger
       .info("${name}${pendingFrames.size}" )

    send(ResumeRequestFrame.create(receivedCounter.get()))
    val response = receiveFrame()
    check(response is ResumeFrame) { "$response" }
    connectionLogger
      .apply { if (isDebugEnabled) debug("${name}${response.lastReceivedNumber}") }
    confirmFrames(response.lastReceivedNumber)

    sendMutex.withLock {
      pendingFrames.forEachIndexed { index, frame ->
        connectionLogger
          .apply { if (isDebugEnabled) debug("${name}${index + 1}$sideName$frame" ) }
        // Stops if another transport was set or the coroutine was cancelled; this returns from
        // sendFrames itself, so lastTransport is not cleared and live writes stay paused.
        if (currentTransport.get() != originalTransport || !coroutineContext.isActive) {
          return
        }
        // Errors for a single frame are logged so the remaining frames are still tried.
        runCatching {
          deliverFrame(frame)
        }.getOrLogException(connectionLogger)
      }

      // Resumes live delivery only if no newer transport was set in the meantime.
      lastTransport.compareAndExchange(originalTransport, null)
    }
  }

  /**
   * Removes every pending frame numbered up to the confirmed number and stops at the first higher
   * one. Example: with pending 3, 4, 5, confirmed 4 removes 3 and 4; confirmed 0 removes nothing.
   */
  private fun confirmFrames(remoteFrameConfirmedNumber: Int) {
    while (pendingFrames.isNotEmpty()) {
      val frame = peekFrame()
      if (frame.number == remoteFrameConfirmedNumber) {
        pollFrame()
        return
      }
      if (frame.number >= remoteFrameConfirmedNumber) {
        connectionLogger
          .apply { if (isTraceEnabled) trace("${name}$sideName$remoteFrameConfirmedNumber${frame.number}$remoteFrameConfirmedNumber" ) }
        break
      }
      else {
        connectionLogger
          .apply { if (isTraceEnabled) trace("${name}$sideName$remoteFrameConfirmedNumber${frame.number}$remoteFrameConfirmedNumber" ) }
      }

      pollFrame()
    }
  }

  private fun queueFrame(frame: DataFrame) {
    connectionLogger
      .apply { if (isTraceEnabled) trace("${name}$frame") }
    pendingFrames.offer(frame)
    pendingBytes.addAndGet(frame.payloadSize.toLong())
  }

  private fun pollFrame(): DataFrame {
    val frame = pendingFrames.poll()
    // Keeps pendingBytes equal to the payload still pending; callers check first that the queue is
    // not empty.
    pendingBytes.addAndGet(-frame.payloadSize.toLong())
    return frame
  }

  private fun peekFrame(): DataFrame = pendingFrames.peek()

  /**
   * After this, transport access throws and the consumer loop only queues frames.
   */
  private fun clearTransports() {
    currentTransport.set(null)
    lastTransport.set(null)
  }
}
