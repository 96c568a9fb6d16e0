package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.AllocationInfo
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

/**
 * A client of a TURN server at [server] over [socket]: allocates a relayed address (with long-term credentials when the
 * server asks for them), refreshes it, creates permissions and binds channels for peers. Each request is sent and its
 * response awaited (SendRequestResponse); a success response goes to the request's handler, the handler "with nonce"
 * when the request had to be sent again with a new nonce. Once allocated, the keep-alive loop refreshes it.
 */
class TurnClient(
  private val lifetime: Lifetime,
  val socket: TurnDatagramSocketWrapper,
  private val server: InetSocketAddress,
  private val username: String? = null,
  private val password: String? = null,
  private val requestTimeout: Duration = 5.seconds,
  private val refreshDelay: Duration = 30.seconds,
) {
  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)

    private const val UNAUTHORIZED = 401
    private const val STALE_NONCE = 438
  }

  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)

  private val stunStack = StunStack()
  private val responses = ConcurrentHashMap<String, CompletableFuture<Message>>()
  private val permissions = ConcurrentHashMap<InetSocketAddress, Long>()

  @Volatile
  private var credentials: LongTermCredentialSession? = null

  @Volatile
  private var allocation: AllocationInfo? = null

  val activeAllocationOrNull: AllocationInfo?
    get() = allocation?.takeIf { it.lifetime.status == com.jetbrains.rd.util.lifetime.LifetimeStatus.Alive }

  init {
    socket.adviseOnSpecificAddressPackets(lifetime, server) { bytes ->
      val message = Message.decode(bytes, 0, bytes.size)
      responses.remove(message.transactionID.toKey())?.complete(message)
    }
  }

  suspend fun allocate(): AllocationInfo {
    perform("Allocate", AllocateTurnRequestHandler(this), AllocateWithAuthTurnRequestHandler(this)) {
      MessageFactory.createAllocateRequest()
    }
    if (isKeepAliveThreadRunning.compareAndSet(false, true)) {
      lifetime.launch(Dispatchers.IO) { KeepAliveLoop(this@TurnClient, lifetime, refreshDelay)() }
    }
    return checkNotNull(activeAllocationOrNull)
  }

  suspend fun refreshAllocation() {
    perform("Refresh", RefreshAllocationRequest(this), RefreshWithNonceRequest(this)) { MessageFactory.createRefreshRequest() }
  }

  suspend fun createPermission(peer: TransportAddress) {
    val handler = CreatePermissionRequestHandler(this, peer)
    perform("CreatePermission $peer", handler, handler) { MessageFactory.createCreatePermissionRequest(peer, it) }
  }

  suspend fun channelBind(channelNumber: Char, peer: TransportAddress) {
    perform("ChannelBind ${channelNumber.code} $peer", ChannelBindRequestHandler(this, channelNumber, peer),
            ChannelBindWithNonceRequestHandler(this, channelNumber, peer)) {
      MessageFactory.createChannelBindRequest(channelNumber, peer, it)
    }
  }

  fun activateAllocationFromSuccessResponse(message: Message) {
    allocation?.lifetime?.terminate()
    allocation = AllocationInfo(TurnAttributeCollector.getRelayedAddress(message), lifetime.createNested(),
                                TurnAttributeCollector.getLifetime(message))
    logger.info("Allocated ${allocation?.relayedAddress} on $server")
  }

  fun updateAllocationLifetime(seconds: Int) {
    allocation?.updateLifetime(seconds)
  }

  fun updatePeerPermissions(peer: TransportAddress) {
    permissions[InetSocketAddress(peer.address, peer.port)] = System.currentTimeMillis() + PERMISSION_LIFETIME_MS
  }

  fun hasPermission(peer: InetSocketAddress): Boolean = (permissions[peer] ?: 0) > System.currentTimeMillis()

  fun getOrPutChannelInfo(channelNumber: Char, peer: TransportAddress): ChannelInfo =
    socket.peersByChannel.getOrPut(channelNumber) { ChannelInfo(channelNumber, InetSocketAddress(peer.address, peer.port)) }

  // Sends the request; on a 401 or 438 answer takes the realm and nonce and sends it once more with credentials.
  private suspend fun perform(name: String, handler: suspend (Message) -> Message, withNonceHandler: suspend (Message) -> Message,
                              create: (transactionId: ByteArray) -> Request): Message {
    val response = exchange(name, create)
    val errorCode = TurnAttributeCollector.getErrorCode(response) ?: return handler(response)
    if ((errorCode != UNAUTHORIZED && errorCode != STALE_NONCE) || username == null || password == null) {
      throw TurnError("$name failed with error $errorCode")
    }
    updateCredentials(response)
    val retried = exchange(name, create)
    TurnAttributeCollector.getErrorCode(retried)?.let { throw TurnError("$name failed with error $it") }
    return withNonceHandler(retried)
  }

  private fun updateCredentials(response: Message) {
    val realm = TurnAttributeCollector.getRealm(response) ?: credentials?.realm ?: throw TurnError("No realm from $server")
    val session = credentials?.takeIf { it.realmEquals(realm) }
                  ?: LongTermCredentialSession(LongTermCredential(username, password), realm).also {
                    stunStack.credentialsManager.registerAuthority(it)
                    credentials = it
                  }
    session.setNonce(TurnAttributeCollector.getNonce(response) ?: throw TurnError("No nonce from $server"))
  }

  private suspend fun exchange(name: String, create: (transactionId: ByteArray) -> Request): Message {
    val transactionId = TransactionID.createNewTransactionID().bytes
    val request = TurnRequestCreator.create(name) { create(transactionId) }
    credentials?.addAttributes(request.message)
    val future = CompletableFuture<Message>()
    val key = request.transactionId.toKey()
    responses[key] = future
    try {
      logger.debug("Sending $name to $server")
      socket.send(request.encode(stunStack), server)
      return withTimeout(requestTimeout) { coroutineScope { SendRequestResponse(future)(this) } }
    }
    finally {
      responses.remove(key)
    }
  }

  private fun ByteArray.toKey(): String = joinToString("") { "%02x".format(it) }
}

private const val PERMISSION_LIFETIME_MS: Long = 5 * 60 * 1000L
