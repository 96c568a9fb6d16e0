package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.connection.security.HostInfo
import com.jetbrains.thinclient.connection.security.HostProductInfo
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.client.registry.WireRegistry
import kotlinx.coroutines.flow.FlowCollector
import java.net.URI
import java.security.cert.X509Certificate

/** The state of the thin client's connection, as its connector publishes it. */
enum class ConnectionState { NOT_TERMINATED, RESTARTING, TERMINATED }

/** Hands every state on to the downstream collector. */
class GuardedCollector(private val downstream: FlowCollector<ConnectionState>) : FlowCollector<ConnectionState> {
  override suspend fun emit(value: ConnectionState) {
    downstream.emit(value)
  }
}

/** The token the host gave out for a connection link. */
data class ConnectionToken(val value: String)

/** How to connect: the token, whether the host runs unattended, and whether it draws remote windows (Lux). */
data class ConnectionSettings(
  val token: ConnectionToken? = null,
  val isUnattended: Boolean = false,
  val isLuxSupported: Boolean = false,
)

/** Where to connect and how. */
data class ConnectionInfo(val url: URI, val settings: ConnectionSettings = ConnectionSettings())

/** The url the connection was started with. */
class InitialConnectionSettings(val initialUrl: URI)

/** What a supervisor is started with (see [ConnectionSupervisor.observeState]). */
class ClientOptions(val session: Session)

/**
 * A connected thin client session: its lifetime, transport context, connection and host description, the host's product,
 * the protocol, the host's certificate and the ping tracker.
 */
class Session(
  val lifetime: Lifetime,
  val context: SessionContext,
  val thinClientInfo: com.intellij.platform.split.connection.C.g,
  val pingTracker: ProtocolPingTracker,
  val productInfo: com.intellij.platform.split.connection.C.v,
  val protocol: IProtocol,
  val certificate: X509Certificate?,
) {
  val connectionInfo: com.intellij.platform.split.connection.C.g get() = thinClientInfo
}

/** The result of connecting: the protocol and sessions bound to the wire. */
class ThinClientConnection(
  val lifetime: Lifetime,
  val protocol: Protocol,
  val listenerManager: ThinClientProtocolExtListenerManager,
  val settings: ConnectionSettings,
  val certificate: X509Certificate?,
  val hostInfo: HostInfo,
  val wire: Wire,
  val pingTracker: ProtocolPingTracker,
)

/** Resolves the connection info of the initial settings. */
object ConnectionInfoProvider {
  suspend fun resolve(lifetime: Lifetime, settings: InitialConnectionSettings, progressWindow: ConnectionProgressWindow): ConnectionInfo =
    ConnectionInfo(settings.initialUrl)
}

/** The thin client's registry of wires. */
class ThinClientWireService {
  val registry: WireRegistry = WireRegistry()

  companion object {
    private val instance = ThinClientWireService()

    @JvmStatic
    fun getInstance(): ThinClientWireService = instance
  }
}

/** Application data the connection keeps. */
object ThinClientDataKeys {
  val connectionSettingsKey: Key<ConnectionSettings> = Key.create("thinClient.connectionSettings")
  val hostProductInfoKey: Key<HostProductInfo> = Key.create("thinClient.hostProductInfo")
}

/** Listens for protocol extensions of the app session. */
class ThinClientProtocolExtListenerManager(
  val lifetime: Lifetime,
  val appSession: com.intellij.openapi.client.ClientAppSession,
  val protocol: IProtocol,
  val name: String,
)

/** This machine's agent id. */
object AgentInfo {
  @JvmStatic
  fun agentId(): String = java.util.UUID.nameUUIDFromBytes(System.getProperty("user.name", "").toByteArray()).toString()
}

/** The protocol of the project's frontend session. */
val Project.clientProtocol: IProtocol
  get() = frontendProjectSession.protocol

/**
 * The transport context of a session: its name, and what the supervisor reads of it under short names (in the compiled
 * code several `C()` differing by their return type only, which Kotlin cannot declare: one generic `C()` stands for them).
 * Only what compiling needs: the supervisor stops at its hidden string table first.
 */
class SessionContext(val name: String) {
  @Suppress("UNCHECKED_CAST")
  fun <T> C(): T = null as T

  fun C(status: com.intellij.platform.split.connection.d.e.C.R.Status) {}
}

/** Starts a connection for a connection info within a transport lifetime. */
object ConnectionStarter {
  fun start(lifetime: Lifetime, info: ConnectionInfo, progressWindow: ConnectionProgressWindow?): Started = Started(info)

  class Started(info: ConnectionInfo) : com.intellij.platform.split.connection.d.e.C.R.Starter {
    fun C(): com.intellij.platform.split.connection.d.e.C.R.Starter = this
  }
}

/** Makes the session configuration a client registers with. */
class SessionConfigService {
  fun createSessionConfig(): Map<String, String> = emptyMap()

  companion object {
    private val instance = SessionConfigService()

    @JvmStatic
    fun getInstance(): SessionConfigService = instance
  }
}

/** Opens a link: makes the link connector of its url and starts it. */
internal object LinkConnector {
  suspend fun connect(arguments: com.jetbrains.thinclient.link.ConnectionFlowArguments): com.jetbrains.thinclient.connection2.ConnectionOutcome {
    val connector = com.jetbrains.thinclient.connection2.ThinClientConnector(arguments.userName, arguments.url)
    connector.start()
    return connector
  }
}
