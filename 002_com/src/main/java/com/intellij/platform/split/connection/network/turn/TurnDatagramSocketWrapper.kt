/*
 * Shares one UDP socket among several listeners. A daemon thread, started at construction,
 * receives datagrams and hands a copy of each to handlers chosen by sender, while send writes
 * straight to the socket. Each handler is registered under its own lifetime and removed when that
 * lifetime ends.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

private val logger = logger<TurnDatagramSocketWrapper>()

/**
 * The datagram socket a TURN client and its users share: a reader thread hands each packet to the handlers of its
 * sender address, or else to the handlers of the remaining packets; the socket closes when [lifetime] ends.
 * [peersByChannel] holds the channels bound to peers on the TURN server.
 */
class TurnDatagramSocketWrapper(private val lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  val peersByChannel: ConcurrentHashMap<Char, ChannelInfo> = ConcurrentHashMap()

  // A list may stay in the map after all its handlers are removed; the reader treats an empty list
  // the same as no entry.
  private val specificHandlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress? get() = socket.localSocketAddress as? InetSocketAddress

  init {
    val reader = thread(name = "Datagram reader for $localAddress", isDaemon = true) { readPackets() }
    lifetime.onTermination {
      // Closing first makes a blocked receive throw, so the reader loop sees isClosed and exits
      // before the join.
      socket.close()
      ThreadUtil.gracefullyJoinThread(reader)
    }
  }

  private fun readPackets() {
    // One 64 KiB buffer, reused for every receive, fits any UDP payload. Each payload is copied
    // out before dispatch, because the next receive overwrites the buffer.
    val buffer = ByteArray(65536)
    while (lifetime.isAlive && !socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: Exception) {
        // A failure after close is the normal way the thread stops, so it is not logged.
        if (!socket.isClosed) logger.warn("Receiving on $localAddress failed: ${e.message}", e)
        continue
      }
      val from = packet.socketAddress as InetSocketAddress
      val bytes = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
      val handlers = specificHandlers[from]
      try {
        // A packet from an address with handlers goes only to those handlers. For example, a
        // packet from A reaches only A's handlers, while one from B, which has none, goes to the
        // remaining handlers.
        if (!handlers.isNullOrEmpty()) handlers.forEach { it(bytes) } else remainingHandlers.forEach { it(from, bytes) }
      }
      catch (e: Exception) {
        logger.warn("Handling a packet from $from failed: ${e.message}", e)
      }
    }
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val handlers = specificHandlers.computeIfAbsent(address) { CopyOnWriteArrayList() }
    // onTerminationIfAlive returns false on an ended lifetime, so the handler is added only when
    // its removal is registered.
    if (lifetime.onTerminationIfAlive { handlers.remove(handler) }) handlers.add(handler)
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    if (lifetime.onTerminationIfAlive { remainingHandlers.remove(handler) }) remainingHandlers.add(handler)
  }

  override fun send(bytes: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(bytes, bytes.size, address))
  }
}
