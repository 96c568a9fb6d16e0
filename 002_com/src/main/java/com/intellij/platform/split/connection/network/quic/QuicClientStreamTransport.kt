/*
 * Runs a QUIC client connection over a shared datagram socket on one dedicated high-priority
 * daemon thread. The constructor registers socket handlers that queue the peer's datagrams and
 * post wakeup tokens, creates the quiche connection, and then starts the thread. The thread loop
 * waits for a token or the quiche timer, feeds queued datagrams to quiche, moves the connection
 * state, copies readable stream data into receivedQueue, writes toSendQueue to stream 4 and
 * flushes outgoing packets to the peer. myConnectionState is the shared state that the loop and
 * the lifetime-termination handler both update.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.property.ActiveValue
import com.intellij.platform.split.connection.property.ClosedValue
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.property.FinishedValue
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

internal class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {
  /**
   * The transport name is a decoded prefix followed by the peer address, and it starts every log
   * line below.
   */
  override val name: String = "${decodeString(-1955564400 - 29065, 1955564400 + 25072, 10580460035942L.toInt())}$peer"

  /**
   * Shared between the QUIC thread and the termination handler. The thread sets ConnectingState to
   * ClosedValue on handshake and then to FinishedValue on close, and sets ActiveValue(error) on
   * failure.
   */
  private val myConnectionState: ObservableProperty = ObservableProperty()

  /**
   * Holds datagrams from the peer, paired with its address. They are queued by the socket callback
   * and drained only on the QUIC thread.
   */
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()

  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * Each token ends the thread's timed wait early. Its Boolean value is never read.
   */
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  override val connected: ObservableProperty get() = myConnectionState

  /**
   * The socket must already be bound, because a null localAddress throws here during construction.
   */
  private val localSockAddress = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr = peer.quicheSockAddr

  private val connection: PointerByReference

  init {
    // Logs every state transition, including the first one, whose previous value is empty.
    myConnectionState.adviseWithPrev(lifetime) { previous, current ->
      logger.info(stateChangeMessage(previous.asNullable, current))
    }
    // Only datagrams whose source is the configured peer are queued for quiche. They arrive on the
    // socket's thread, so the token lets the QUIC thread react at once instead of after its
    // timeout.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes: ByteArray ->
      val salt = 135010773642861L.toInt()
      logger.trace { "$name${decodeString(1523295540 + 19723, 1523295540 + 20411, salt)}${peer.printToString()}${decodeString(1523295540 + 19722, 1523295540 + 17182, salt)}${datagramBytes.size}" }
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }
    // Datagrams from any other address are only traced and dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { peer: InetSocketAddress, datagramBytes: ByteArray ->
      val salt = 52820402009258L.toInt()
      logger.trace { "$name${decodeString(-894159540 - (-29608 and 0xffff), -894159540 - (-30408 and 0xffff), salt)}${peer.printToString()}${decodeString(-894159540 - (-29613 and 0xffff), -894159540 - (-32073 and 0xffff), salt)}${datagramBytes.size}" }
    }
    // A token queued before the thread starts makes the first pass run without waiting. That pass
    // flushes the packets quiche produces to open the handshake.
    wakeupQueue.add(true)
    // The connection is created after the handlers are registered. Datagrams that arrive in
    // between wait in socketReceivedDatagrams until the thread starts.
    connection = quicConnection()
    logger.trace { "$name${decodeString(-1955564400 - 29068, -1955564400 - 23929, 10580460035942L.toInt())}" }

    val quicThread = thread(
      isDaemon = true,
      name = "${decodeString(-1955564400 - 29067, -1955564400 - 14808, 10580460035942L.toInt())}$peer",
      priority = Thread.MAX_PRIORITY
    ) {
      quicThread()
    }
    // The loop checks the lifetime after each wait, so the join returns once the current pass
    // ends. trySetValue then marks the transport finished.
    lifetime.onTermination {
      val salt = 89376383623968L.toInt()
      logger.trace { "$name${decodeString(1885835160 - 20505, -1885835160 + 25692, salt)}" }
      ThreadUtil.gracefullyJoinThread(quicThread)
      myConnectionState.trySetValue(FinishedValue)
    }
  }

  /**
   * Creates the client-side quiche connection with a fresh random 16-byte source connection ID.
   * Its handshake packets leave only through later quiche_conn_send calls on the QUIC thread.
   */
  private fun quicConnection(): PointerByReference {
    val salt = 6737813488151L.toInt()
    val connId = Random.nextBytes(16)
    val config = QuicheConfig().apply {
      // Applies the idle timeout passed to the constructor. The two decoded strings that follow
      // are the offered application protocols.
      setCommonSensibleOptions(idleTimeout)
      setSupportedProtocols(
        decodeString(990233850 - (-22913 and 0xffff), -990233850 + (-31133 and 0xffff), salt),
        decodeString(990233850 - (-22912 and 0xffff), 990233850 - 18973, salt)
      )
    }

    val connection = Quiche.library.quiche_connect(
      /* server_name = */ hostName,
      /* scid = */ connId,
      /* scid_len = */ NativeSize(connId.size.toLong()),
      /* local = */ localSockAddress.quicheSockAddr,
      /* local_len = */ localSockAddress.nativeSize,
      /* peer = */ peerSockAddr.quicheSockAddr,
      /* peer_len = */ peerSockAddr.nativeSize,
      /* quiche_config = */ config.pointer
    )

    return connection
  }

  /**
   * Owns the connection pointer for its whole run and frees it on every exit path. The 64 KiB
   * buffer is reused both for stream reads and for outgoing packets, so each use copies out only
   * the bytes that were filled.
   */
  private fun quicThread() {
    val salt = 69928237034732L.toInt()
    // Native memory that backs the quiche_send_info built before each quiche_conn_send call.
    val someBuffer = Memory(512)
    try {
      try {
        val buffer = ByteBuffer.allocate(65536)
        // One-byte flag that quiche_conn_stream_recv sets when the peer ends the stream.
        val fin = ByteBuffer.allocate(1)
        logger.info("$name${decodeString(-1874432070 - (-16585 and 0xffff), 1874432070 + (-25775 and 0xffff), salt)}")
        mainLoop@ while (ObservableProperty.matchesState(myConnectionState)) {
          logger.trace { "$name${decodeString(-1874432070 - (-16586 and 0xffff), -1874432070 - (-19876 and 0xffff), salt)}${Quiche.library.quiche_conn_timeout_as_millis(connection)}${decodeString(-1874432070 - (-16587 and 0xffff), -1874432070 - (-11347 and 0xffff), salt)}" }
          // Waits until quiche's next timer is due. Any negative result falls back to
          // 1_000_000_000 ns, which is one second.
          val conTimeout = Quiche.library.quiche_conn_timeout_as_nanos(connection).takeIf { it >= 0L } ?: 1000_000_000L
          wakeupQueue.poll(conTimeout, TimeUnit.NANOSECONDS)

          // The lifetime is checked after every wakeup, so termination stops the loop within one
          // timeout at most.
          if (lifetime.isNotAlive || !ObservableProperty.matchesState(myConnectionState)) {
            logger.info("$name${decodeString(-1874432070 - (-16588 and 0xffff), 1874432070 + (-9882 and 0xffff), salt)}${myConnectionState.value}${decodeString(-1874432070 - (-16589 and 0xffff), -1874432070 - (-31904 and 0xffff), salt)}${lifetime.isAlive}")
            break
          }

          // keep receiving packets if any
          while (true) {
            // Drains every queued datagram before the state is examined. Each datagram is handed
            // to quiche as it was received.
            val packet = socketReceivedDatagrams.poll() ?: break
            logger.trace { "$name${decodeString(-1874432070 - (-16606 and 0xffff), 1874432070 + (-20166 and 0xffff), salt)}${packet.first.printToString()}${decodeString(-1874432070 - (-16607 and 0xffff), -1874432070 - (-18846 and 0xffff), salt)}${QuicheCommon.toNativeSize(packet.second.size)}" }

            // The addresses here are always the fixed peer and the local socket, because only the
            // peer's datagrams are queued.
            val recvInfo = quiche_recv_info(
              peerSockAddr.quicheSockAddr,
              peerSockAddr.size(),
              localSockAddress.quicheSockAddr,
              localSockAddress.size()
            )

            val closeCode = Quiche.library.quiche_conn_recv(
              connection,
              ByteBuffer.wrap(packet.second),
              QuicheCommon.toNativeSize(packet.second.size),
              recvInfo
            ).toLong()
            QuicheCommon.assertQuicheError(decodeString(-1874432070 - (-16608 and 0xffff), 1874432070 + (-13986 and 0xffff), salt), closeCode)
          }

          // Called on every pass, whether or not the wait timed out, so that quiche can process
          // whatever timers have expired.
          Quiche.library.quiche_conn_on_timeout(connection)

          // The handshake is checked only while the state is still ConnectingState. The first
          // established result moves it to ClosedValue.
          if (myConnectionState.value == ConnectingState) {
            val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
            logger.trace { "$name${decodeString(-1874432070 - (-16609 and 0xffff), -1874432070 - (-23774 and 0xffff), salt)}$established" }
            if (established) {
              myConnectionState.set(ClosedValue)
            }
          }

          // A connection closed after the handshake ends as FinishedValue. A connection closed
          // while still in ConnectingState ends as ActiveValue carrying a QuicTimeoutException. In
          // both cases the loop stops. In any other state the loop goes on.
          if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
            val state = myConnectionState.value
            if (state == ClosedValue) {
              myConnectionState.set(FinishedValue)
              break
            }
            else if (state == ConnectingState) {
              myConnectionState.set(ActiveValue(QuicTimeoutException(decodeString(-1874432070 - (-16610 and 0xffff), -1874432070 - (-28959 and 0xffff), salt))))
              break
            }
          }

          if (ObservableProperty.isOpen(myConnectionState)) {
            // The iterator lists the streams that are readable at this moment. The finally block
            // frees it even when reading throws.
            val readableStreamsIterator = Quiche.library.quiche_conn_readable(connection)
            try {
              while (true) {
                val streamIdRef = LongByReference()
                if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(readableStreamsIterator, streamIdRef))) break

                // Reads at most the buffer's capacity of 65536 bytes and sets fin when the peer
                // has finished the stream.
                val sentToBytes =
                  Quiche.library.quiche_conn_stream_recv(
                    connection,
                    streamIdRef.value,
                    buffer,
                    QuicheCommon.toNativeSize(buffer.capacity()),
                    fin
                  ).toLong()
                QuicheCommon.assertQuicheError(decodeString(-1874432070 - (-16611 and 0xffff), 1874432070 + (-27620 and 0xffff), salt), sentToBytes)

                logger.trace { "$name${decodeString(-1874432070 - (-16612 and 0xffff), -1874432070 - (-8881 and 0xffff), salt)}${streamIdRef.value} $sentToBytes${decodeString(-1874432070 - (-16613 and 0xffff), 1874432070 + (-16255 and 0xffff), salt)}" }
                // Copies only the bytes that were received, because the buffer is overwritten by
                // the next read or send. For example, 300 bytes read yields a 300-byte array.
                receivedQueue.add(buffer.array().copyOf(sentToBytes.toInt()))

                // the peer finished the stream: close the connection
                if (QuicheCommon.toBoolean(fin.get(0))) {
                  logger.info("$name${decodeString(-1874432070 - (-16598 and 0xffff), -1874432070 - (-25840 and 0xffff), salt)}")
                  // Closes as an application close with error code 0 and no reason. The rest of
                  // this pass still runs, so the flush loop below sends the resulting close
                  // packets.
                  val closeResult = Quiche.library.quiche_conn_close(
                    connection,
                    QuicheCommon.toByte(true),
                    0L,
                    Pointer.NULL,
                    QuicheCommon.toNativeSize(0)
                  )
                  if (closeResult < 0) {
                    logger.warn("${decodeString(-1874432070 - (-16599 and 0xffff), 1874432070 + (-9861 and 0xffff), salt)}${QuicheCommon.getQuicheErrorName(closeResult)}")
                  }
                  myConnectionState.set(FinishedValue)
                  break
                }
              }
            }
            finally {
              Quiche.library.quiche_stream_iter_free(readableStreamsIterator)
            }
          }

          // Data may be written either after the handshake or while early data is allowed.
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          val inEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
          logger.trace { "$name${decodeString(-1874432070 - (-16600 and 0xffff), 1874432070 + 31444, salt)}$established${decodeString(-1874432070 - (-16601 and 0xffff), -1874432070 - (-21915 and 0xffff), salt)}$inEarlyData" }

          // write queued data to stream 4
          if (established || inEarlyData) {
            while (true) {
              val bytes = toSendQueue.poll() ?: break
              // Stream ID 4 is divisible by 4, so in QUIC it is a client-initiated bidirectional
              // stream. fin is false, so the stream stays open after each write.
              val sent = Quiche.library.quiche_conn_stream_send(
                connection,
                4L,
                bytes,
                QuicheCommon.toNativeSize(bytes.size),
                QuicheCommon.toByte(false)
              ).toLong()
              // When quiche reports Done, it has no room for this chunk. The whole chunk goes back
              // to the front of the queue to keep its order, and the remaining chunks wait for a
              // later pass.
              if (QuicheCommon.isQuicheErrDone(sent)) {
                logger.trace { "${decodeString(-1874432070 - (-16602 and 0xffff), -1874432070 - (-24178 and 0xffff), salt)}${bytes.size}" }
                addToSendQueue(bytes)
                break
              }
              QuicheCommon.assertQuicheError(decodeString(-1874432070 - (-16603 and 0xffff), -1874432070 - (-30393 and 0xffff), salt), sent)
              if (sent > bytes.size) {
                throw IOException("${decodeString(-1874432070 - (-16604 and 0xffff), -1874432070 - 29237, salt)}$sent${decodeString(-1874432070 - (-16605 and 0xffff), -1874432070 - (-6761 and 0xffff), salt)}${bytes.size}")
              }
              // Example: for a 1000-byte chunk with sent = 600, bytes 600 to 999 (400 bytes) are
              // re-queued first. The loop then tries them again unless nothing at all was
              // accepted.
              if (sent < bytes.size) {
                logger.trace { "$name${decodeString(-1874432070 - (-16622 and 0xffff), 1874432070 + 32475, salt)}$sent${decodeString(-1874432070 - (-16623 and 0xffff), -1874432070 - (-13396 and 0xffff), salt)}${bytes.size}" }
                // the unsent rest goes back to the front of the queue
                addToSendQueue(bytes.copyOfRange(sent.toInt(), bytes.size))
                if (sent == 0L) break
              }
            }
          }

          // flush outgoing packets until quiche has nothing more to send
          while (true) {
            // Resets the position of the buffer, which is shared with the stream reads above.
            buffer.rewind()
            logger.trace { "$name${decodeString(-1874432070 - (-16624 and 0xffff), 1874432070 + 31708, salt)}${buffer.capacity()}${decodeString(-1874432070 - (-16625 and 0xffff), -1874432070 - (-23910 and 0xffff), salt)}${buffer.printToString()}" }
            // Rebuilt over the same native block for each packet. The destination it reports is
            // ignored, because every packet goes to the fixed peer.
            val sendInfo = quiche_send_info(someBuffer)
            val written = Quiche.library.quiche_conn_send(
              connection,
              buffer,
              QuicheCommon.toNativeSize(buffer.capacity()),
              sendInfo
            ).toLong()
            logger.trace { "$name${decodeString(-1874432070 - (-16626 and 0xffff), 1874432070 + (-12625 and 0xffff), salt)}$written${decodeString(-1874432070 - (-16627 and 0xffff), -1874432070 - (-11148 and 0xffff), salt)}" }
            // Done means that no packets are left. Control goes back to the wait at the top of the
            // main loop.
            if (QuicheCommon.isQuicheErrDone(written)) continue@mainLoop

            QuicheCommon.assertQuicheError(decodeString(-1874432070 - (-16628 and 0xffff), 1874432070 + (-15216 and 0xffff), salt), written)
            logger.trace { "$name${decodeString(-1874432070 - (-16629 and 0xffff), 1874432070 + (-26231 and 0xffff), salt)}$written${decodeString(-1874432070 - (-16614 and 0xffff), -1874432070 - (-20016 and 0xffff), salt)}" }
            try {
              logger.trace { "$name${decodeString(-1874432070 - (-16615 and 0xffff), -1874432070 - (-25648 and 0xffff), salt)}$written${decodeString(-1874432070 - (-16616 and 0xffff), 1874432070 + (-27706 and 0xffff), salt)}${localSocket.localAddress.printToString()}${decodeString(-1874432070 - (-16617 and 0xffff), -1874432070 - (-10713 and 0xffff), salt)}${peer.printToString()}" }
              // Sends only the written prefix of the shared buffer as one datagram.
              localSocket.send(buffer.array().copyOf(written.toInt()), peer)
            }
            catch (e: IOException) {
              logger.warn("$name${decodeString(-1874432070 - (-16620 and 0xffff), -1874432070 - (-9003 and 0xffff), salt)}${e.message}", e)
            }
          }
        }
      }
      catch (e: InterruptedException) {
        // Interruption is logged and leaves the state unchanged.
        logger.info("$name${decodeString(-1874432070 - (-16638 and 0xffff), 1874432070 + (-27545 and 0xffff), salt)}")
      }
      catch (e: Throwable) {
        logger.warn("$name${decodeString(-1874432070 - (-16640 and 0xffff), 1874432070 + (-17379 and 0xffff), salt)}${e.message}", e)
        // Any other error, including one raised by the QuicheCommon checks above, is published as
        // ActiveValue carrying that error, and the thread then exits.
        this.myConnectionState.set(ActiveValue(e))
      }
    }
    finally {
      // Frees the native connection. Only this thread uses the pointer once the constructor has
      // finished.
      Quiche.library.quiche_conn_free(connection)
      // Zeroes the native send-info block.
      someBuffer.clear()
      logger.info("$name${decodeString(-1874432070 - (-16621 and 0xffff), 1874432070 + (-22065 and 0xffff), salt)}")
    }
  }

  /**
   * Puts the data at the front of the deque, so that retried or leftover bytes go out before newer
   * data. The token makes the loop run again promptly.
   */
  private fun addToSendQueue(arr: ByteArray) {
    this.toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  companion object {
    /**
     * Slots of encoded text filled by the companion init block. decodeString reads each slot by
     * index.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded text, one entry for each encoded slot, filled lazily by decodeString.
     */
    private val decodedStrings: Array<String?>

    /**
     * decodeString indexes this table with the low byte of a slot's first character, and subtracts
     * the value from both starting keys.
     */
    private val KEY_OFFSETS = intArrayOf(
      162, 140, 215, 118, 19, 209, 5, 146, 222, 169,
      85, 23, 165, 172, 155, 87, 34, 111, 7, 156,
      52, 66, 116, 105, 138, 245, 129, 160, 205, 230,
      24, 101, 142, 183, 157, 70, 83, 57, 227, 151,
      197, 248, 98, 121, 8, 200, 231, 201, 54, 91,
      128, 202, 75, 236, 109, 49, 253, 136, 32, 107,
      244, 211, 190, 112, 234, 224, 223, 74, 122, 42,
      99, 179, 184, 58, 84, 38, 154, 163, 13, 133,
      69, 2, 225, 53, 143, 218, 20, 78, 4, 238,
      181, 232, 110, 188, 243, 185, 73, 37, 182, 26,
      213, 171, 130, 103, 63, 237, 150, 177, 233, 228,
      104, 126, 41, 207, 82, 241, 6, 212, 226, 246,
      161, 247, 221, 114, 141, 47, 174, 11, 159, 148,
      220, 12, 89, 199, 27, 0, 189, 153, 36, 14,
      219, 64, 39, 43, 96, 178, 208, 147, 124, 158,
      127, 100, 195, 249, 186, 60, 16, 196, 50, 71,
      173, 117, 164, 115, 10, 137, 80, 9, 79, 217,
      31, 21, 170, 252, 102, 59, 176, 131, 235, 33,
      203, 81, 45, 77, 65, 113, 204, 250, 123, 149,
      239, 192, 214, 135, 167, 40, 92, 68, 242, 93,
      166, 61, 145, 86, 18, 193, 44, 17, 125, 55,
      229, 240, 144, 76, 216, 168, 251, 139, 180, 119,
      152, 106, 210, 62, 198, 15, 97, 134, 120, 29,
      194, 1, 28, 132, 187, 254, 22, 255, 51, 25,
      67, 48, 175, 46, 108, 90, 56, 95, 94, 35,
      191, 206, 88, 72, 3, 30
    )

    init {
      // the encoded strings come in two length-prefixed blocks, XOR-ed with key 72 and then key 54
      val strings = arrayOfNulls<String>(60)
      // Counts the slots filled so far, up to the 60 that the array holds.
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var key = 72
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The per-character mask repeats with a period of seven positions. It is combined with
          // the block key before the XOR.
          val mask = when (index % 7) {
            0 -> 26
            1 -> 11
            2 -> 5
            3 -> 83
            4 -> 78
            5 -> 116
            else -> 4
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Each chunk becomes the next encoded slot, in order.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The character that follows a chunk gives the length of the next chunk.
          chunkLength = data[position].code
          continue
        }
        // After the second block is used up, the loop ends. Otherwise it switches to the second
        // block, with key 54 and a first chunk length of '!'.code.
        if (lastBlock) break
        data = ""
        dataLength = data.length
        chunkLength = '!'.code
        position = -1
        key = 54
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(60)
    }

    // decodes the string for the given slot on first use and caches it
    private fun decodeString(index: Int, key: Int, salt: Int): String {
      // Only the low 16 bits of index xor salt xor the constant choose the slot, so callers pass
      // offset arithmetic that reduces to a small index.
      val slot = (index xor salt xor 0xffffdc64.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = key xor salt
        // The low byte of key xor salt, minus the table offset, wrapped into the range 0 to 255.
        // For example, a low byte of 10 with an offset of 30 gives -20 + 256 = 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // Uses bits 8 to 15 of the same mix, wrapped the same way. It serves the odd positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key for the next even position is this key rotated right by 3 within a byte,
            // XORed with the character just decoded. For example, 0x01 rotates to 0x20.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is stored in the cache, so later calls for the same slot skip the
        // decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
