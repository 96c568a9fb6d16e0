package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.turn.TurnDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.TransportAddress
import org.ice4j.Transport
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class StunConnectorTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetAddress.getByName("127.0.0.1")

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
  }

  /** A STUN server on loopback: answers each binding request with the address it came from. */
  private fun startResponder(requests: AtomicInteger): DatagramSocket {
    val server = DatagramSocket(0, loopback)
    val stack = StunStack()
    lifetime.onTermination { server.close() }
    thread(isDaemon = true) {
      val buffer = ByteArray(2048)
      while (!server.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try { server.receive(packet) } catch (e: Exception) { break }
        val request = Message.decode(packet.data, 0, packet.length) as Request
        requests.incrementAndGet()
        val from = TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP)
        val response = MessageFactory.createBindingResponse(request, from).apply { transactionID = request.transactionID }
        val bytes = response.encode(stack)
        server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
      }
    }
    return server
  }

  @Test
  fun `the mapped address comes from the STUN server and the binding is kept alive`(): Unit = runBlocking {
    val requests = AtomicInteger()
    val server = startResponder(requests)
    val socket = TurnDatagramSocketWrapper(lifetime, DatagramSocket(0, loopback))
    val url = StunTurnUrl(StunTurnUrl.Protocol.STUN, "127.0.0.1", server.localPort)

    val mapped = StunConnector.getStunnedAddress(lifetime, listOf(url), socket)
    assertEquals(socket.localAddress, mapped)

    val keeper = lifetime.createNested()
    val future = StunConnector.maintainStunServerConnection(keeper, socket, url, pingDelay = Duration.ofMillis(20))
    assertEquals(socket.localAddress, future.get())
    val before = requests.get()
    Thread.sleep(200)
    assertTrue(requests.get() > before, "binding requests go on while the lifetime lives")
    keeper.terminate()
  }

  @Test
  fun `no answer gives no address once the timeout has passed`(): Unit = runBlocking {
    val silent = DatagramSocket(0, loopback).also { s -> lifetime.onTermination { s.close() } }
    val socket = TurnDatagramSocketWrapper(lifetime, DatagramSocket(0, loopback))
    val url = StunTurnUrl(StunTurnUrl.Protocol.STUN, "127.0.0.1", silent.localPort)

    assertNull(StunConnector.getStunnedAddress(lifetime, listOf(url), socket, Duration.ofMillis(300)))
  }
}
