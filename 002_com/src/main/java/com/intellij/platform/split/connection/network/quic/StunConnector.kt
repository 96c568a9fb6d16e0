/*
 * Finds the public mapped address of a datagram socket by sending STUN binding requests to several
 * servers and resending them as keep-alives. getStunnedAddress starts one keeper per server under
 * a nested lifetime and returns whichever mapped address arrives first, or null on timeout. Each
 * keeper thread resends one encoded request every ping delay, while a handler registered on the
 * socket for that server decodes replies and completes the keeper's future. Terminating the
 * lifetime ends the send loops and handlers and joins the threads.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

object StunConnector {
  private val logger = Logger.getInstance(StunConnector::class.java)
  /**
   * Shared by every keeper; here it is used only to encode the request.
   */
  private val stunStack = StunStack()

  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    // First reply wins: later complete calls on an already completed future have no effect.
    val completableFuture = CompletableFuture<InetSocketAddress>()
    val now = System.currentTimeMillis()

    // Nested so that the finally block can stop this call's keepers and handlers without
    // terminating the caller's lifetime.
    val localLifetime = lifetime.createNested()
    try {
      val completableFutures = servers.map {
        logger.debug { "Get STUN mapped address with server $it." }
        maintainStunServerConnection(
          localLifetime.lifetime,
          socket,
          it
        ).whenComplete { mappedAddress, exception ->
          logger.trace { "Mapped address: $mappedAddress" }
          if (exception == null) {
            val elapsed = System.currentTimeMillis() - now
            logger.info("Got mapped address $mappedAddress from the server $it. Elapsed time: ${elapsed}mls")
            completableFuture.complete(mappedAddress)
          }
          else {
            logger.error("STUN error with server: $it", exception)
          }
        }
      }

      // allOf completes exceptionally only after every per-server future has finished and at least
      // one failed; completing with null then ends the wait early, and does nothing if an address
      // already arrived.
      CompletableFuture.allOf(*completableFutures.toTypedArray()).whenComplete { _, exception ->
        if (exception != null) {
          completableFuture.complete(null)
        }
      }

      val address = try {
        // With the default of 4 seconds and no reply, the timeout exception turns the result into
        // null.
        withTimeout(timeout) {
          completableFuture.await()
        }
      }
      catch (e: TimeoutCancellationException) {
        logger.info("STUN skipped due to timeout (${Formats.formatDuration(timeout)})")
        null
      }
      if (address == null) {
        logger.info("No mapped address for servers: $servers")
      }
      return address
    }
    finally {
      // Runs on success, timeout or coroutine cancellation, so keepers never outlive this call.
      localLifetime.terminate()
    }
  }

  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    val future = CompletableFuture<InetSocketAddress>()
    val threadName = "STUN keeper for ${socket.localAddress}"

    val stunKeeperThread = thread(name = threadName, isDaemon = true) {
      try {
        logger.info("Launching pulling coroutine for $stunTurnUrl")

        // Host resolution happens on the keeper thread; a failure lands in the Throwable catch
        // below and leaves the future incomplete.
        val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

        // Checked after resolution, which may block long enough for the lifetime to end.
        if (lifetime.isNotAlive) {
          logger.debug("$threadName cancelled, because lifetime is dead already.")
          return@thread
        }

        // Registered before the first send so that an early reply is not missed.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { mappedAddress ->
          future.complete(mappedAddress)
        }

        val stunRequest = TurnRequestCreator.create("Stun request (change request)") {
          MessageFactory.createBindingRequest().apply {
            putAttribute(AttributeFactory.createChangeRequestAttribute())
          }
        }

        // Encoded once and resent unchanged each round.
        val packet = stunRequest.encode(stunStack)

        // Keeps running after the future completes, acting as a keep-alive; it stops only when the
        // lifetime ends or the thread is interrupted, and Thread.interrupted clears the flag.
        while (lifetime.isAlive && !Thread.interrupted()) {
          logger.trace { "Sending ${stunTurnUrl.protocol.name} STUN from ${socket.localAddress} to $stunServerAddress" }

          try {
            socket.send(packet, stunServerAddress)
          }
          catch (throwable: Throwable) {
            // A failed send is only logged and is retried after the next delay.
            logger.debug("Sending ${stunTurnUrl.protocol.name} STUN from ${socket.localAddress} to $stunServerAddress failed: ${throwable.message}", throwable)
          }

          // An interrupt during the sleep throws InterruptedException, which is caught below as a
          // quiet exit.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        logger.trace { "$threadName STUN keeper thread has been interrupted" }
      }
      catch (e: Throwable) {
        logger.error("$threadName STUN keeper thread has thrown: ${e.message}", e)
      }
    }

    lifetime.onTermination {
      // Waits for the keeper thread when the lifetime ends, so no thread is left sending
      // afterwards.
      ThreadUtil.gracefullyJoinThread(stunKeeperThread)
    }

    return future
  }

  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Captured by the handler: the first reply is logged at info and later ones at trace.
    var loggedMappedAddress = false

    val stunServerAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

    // Only packets from this server's address reach the handler, which stays registered while the
    // lifetime is alive.
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, stunServerAddress) { packet ->
      val stunResponse = try {
        Message.decode(packet, 0, packet.size)
      }
      catch (e: StunException) {
        logger.warn("Failed to decode message", e)
        return@adviseOnSpecificAddressPackets
      }

      // 0x0001 is the STUN MAPPED-ADDRESS attribute type
      val attribute = stunResponse.getAttribute('\u0001')
      val mappedAddress = (attribute as? MappedAddressAttribute)?.address
                          ?: TurnAttributeCollector.getMappedAddress(stunResponse)
      val extractedAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)

      if (!loggedMappedAddress) {
        logger.info("Mapped address for ${stunTurnUrl.protocol.name}: $extractedAddress")
      }
      else {
        logger.trace { "Mapped address for ${stunTurnUrl.protocol.name}: $extractedAddress" }
      }
      loggedMappedAddress = true

      // Called for every reply; only the first completes the keeper's future.
      handler(extractedAddress)
    }
  }
}
