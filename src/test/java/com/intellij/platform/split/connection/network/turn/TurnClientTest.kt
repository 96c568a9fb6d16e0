package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class TurnClientTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetAddress.getByName("127.0.0.1")
  private val relayed = TransportAddress("127.0.0.1", 40000, Transport.UDP)
  private val peer = TransportAddress("127.0.0.1", 40001, Transport.UDP)

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
  }

  /**
   * A TURN server on loopback: asks for credentials (401) when a request has no MESSAGE-INTEGRITY, answers the first
   * authenticated ChannelBind with a stale nonce (438), and grants everything else; a Refresh gets [refreshLifetime].
   */
  private fun startServer(seen: MutableList<String>, refreshLifetime: Int = 600): DatagramSocket {
    val server = DatagramSocket(0, loopback)
    val stack = StunStack()
    lifetime.onTermination { server.close() }
    var staleNonceSent = false
    thread(isDaemon = true) {
      val buffer = ByteArray(4096)
      while (!server.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try { server.receive(packet) } catch (e: Exception) { break }
        val request = Message.decode(packet.data, 0, packet.length) as Request
        val authenticated = request.getAttribute(Attribute.MESSAGE_INTEGRITY) != null
        val from = TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP)
        val type = request.messageType
        val response: Response = when {
          !authenticated -> MessageFactory.createAllocationErrorResponse(401.toChar()).apply {
            putAttribute(AttributeFactory.createRealmAttribute("realm".toByteArray()))
            putAttribute(AttributeFactory.createNonceAttribute("nonce1".toByteArray()))
          }
          type == Message.CHANNELBIND_REQUEST && !staleNonceSent -> MessageFactory.createChannelBindErrorResponse(438.toChar()).apply {
            staleNonceSent = true
            putAttribute(AttributeFactory.createNonceAttribute("nonce2".toByteArray()))
          }
          type == Message.ALLOCATE_REQUEST -> MessageFactory.createAllocationResponse(request, from, relayed, 600)
          type == Message.REFRESH_REQUEST -> MessageFactory.createRefreshResponse(refreshLifetime)
          type == Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionResponse()
          else -> MessageFactory.createChannelBindResponse()
        }
        seen.add("${type.code.toString(16)}:${if (authenticated) "auth" else "plain"}:${response.messageType.code.toString(16)}")
        response.transactionID = request.transactionID
        val bytes = response.encode(stack)
        server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
      }
    }
    return server
  }

  private fun client(server: DatagramSocket, username: String? = "user", password: String? = "secret") =
    TurnClient(lifetime, TurnDatagramSocketWrapper(lifetime, DatagramSocket(0, loopback)),
               InetSocketAddress(loopback, server.localPort), username, password)

  @Test
  fun `allocate with auth, create a permission, bind a channel with a new nonce, refresh`(): Unit = runBlocking {
    val seen = CopyOnWriteArrayList<String>()
    val client = client(startServer(seen, refreshLifetime = 0))

    val allocation = client.allocate()
    assertEquals(relayed, allocation.relayedAddress)
    assertTrue(client.isKeepAliveThreadRunning.get())

    client.createPermission(peer)
    assertTrue(client.hasPermission(InetSocketAddress(peer.address, peer.port)))

    client.channelBind('\u4000', peer)
    val channel = client.socket.peersByChannel.getValue('\u4000')
    assertEquals(ChannelState.ACTIVE, channel.state.get())
    assertEquals(InetSocketAddress(peer.address, peer.port), channel.peerAddress)

    // the server grants lifetime 0 on refresh: the allocation ends
    client.refreshAllocation()
    assertNull(client.activeAllocationOrNull)

    assertEquals(listOf("3:plain:113", "3:auth:103", "8:auth:108", "9:auth:119", "9:auth:109", "4:auth:104"), seen)
  }

  @Test
  fun `a server asking for credentials fails a client that has none`(): Unit = runBlocking {
    val client = client(startServer(CopyOnWriteArrayList()), username = null, password = null)

    assertThrows(TurnError::class.java) { runBlocking { client.allocate() } }
    assertNull(client.activeAllocationOrNull)
  }
}
