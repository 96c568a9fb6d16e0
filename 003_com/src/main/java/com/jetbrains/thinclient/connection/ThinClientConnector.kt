/*
 * Establishes the thin client's connection to its host and builds the protocol and client sessions
 * on top of it. Within one telemetry span, connect resolves the connection info, negotiates a
 * transport, waits for the wire to leave the connecting phase, then initializes the protocol and
 * returns a ThinClientConnection. Everything is scoped to the constructor lifetime, and the
 * connected wire also gets a nested lifetime whose end marks the connection as terminated. The
 * companion holds a string table and a cache that decrypt uses to produce this class's log, error
 * and span text.
 */
package com.jetbrains.thinclient.connection

import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.use
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.intellij.platform.split.connection.info.statistics.StatisticsSettings
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.WireConnected
import com.intellij.platform.split.connection.wire.WireConnecting
import com.intellij.platform.split.connection.wire.WireFailed
import com.intellij.platform.split.connection.wire.WireIncompatible
import com.intellij.platform.split.connection.wire.WireRejected
import com.intellij.platform.split.connection.wire.WireState
import com.intellij.platform.split.connection.wire.client.ClientWire
import com.intellij.platform.split.connection.wire.client.NegotiationAccepted
import com.intellij.platform.split.connection.wire.client.NegotiationDeclined
import com.intellij.platform.split.connection.wire.client.TransportNegotiator
import com.intellij.platform.split.connection.wire.client.WireSession
import com.intellij.platform.split.connection.wire.client.registry.RegisteredWire
import com.intellij.platform.split.connection.wire.transport.selection.Transport
import com.intellij.platform.split.connection.wire.transport.selection.TransportSelector
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.errors.IncompatibleHostException
import com.jetbrains.thinclient.connection.errors.ThinClientConnectionException
import com.jetbrains.thinclient.connection.security.HostIdentityReader
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import java.net.URI

/**
 * Connects the thin client to its host: resolves the connection info, selects a transport,
 * connects the wire and initializes the protocol together with the client sessions.
 */
class ThinClientConnector private constructor(
  private val lifetime: Lifetime,
  private val progressWindow: ConnectionProgressWindow,
  private val pinHandler: SecureWirePinHandler
) {
  /**
   * Shared string machinery: decodeStringTable fills encodedStrings once when the companion is
   * initialized, and decrypt lazily turns entries into text, caching each result in
   * decodedStrings.
   */
  companion object {
    // Per-position masks used when unpacking the encoded string table
    private val SEGMENT_MASKS = intArrayOf(102, 7, 107, 10, 110, 10, 42)

    // Key selected by the first character of an encoded string
    private val STRING_KEYS = intArrayOf(
      137, 244, 56, 234, 107, 224, 127, 213, 60, 100, 29, 57, 22, 42, 150, 86,
      9, 152, 91, 13, 33, 222, 47, 37, 141, 165, 118, 189, 40, 21, 148, 223,
      133, 180, 114, 49, 17, 85, 255, 249, 58, 88, 196, 130, 77, 160, 126, 143,
      18, 99, 53, 204, 251, 168, 106, 113, 11, 172, 27, 236, 254, 71, 66, 87,
      103, 206, 228, 153, 81, 217, 218, 229, 190, 188, 231, 98, 171, 149, 194, 210,
      192, 167, 240, 80, 145, 162, 136, 184, 163, 246, 3, 233, 38, 97, 93, 134,
      186, 84, 19, 7, 247, 129, 225, 31, 215, 43, 48, 185, 124, 64, 166, 132,
      209, 253, 221, 173, 146, 142, 45, 208, 90, 177, 125, 30, 68, 159, 105, 199,
      230, 95, 12, 20, 207, 39, 237, 200, 41, 115, 243, 219, 250, 69, 2, 76,
      25, 252, 128, 16, 0, 63, 89, 4, 46, 123, 239, 102, 79, 117, 178, 175,
      111, 59, 226, 227, 94, 26, 174, 24, 83, 61, 154, 170, 195, 220, 28, 104,
      157, 51, 235, 44, 131, 214, 242, 78, 15, 23, 197, 82, 52, 187, 120, 96,
      50, 122, 216, 138, 212, 5, 191, 73, 181, 176, 119, 1, 36, 110, 232, 147,
      35, 92, 245, 8, 248, 32, 14, 116, 109, 144, 139, 62, 183, 198, 74, 164,
      203, 108, 156, 241, 121, 112, 193, 67, 101, 140, 34, 6, 201, 10, 179, 135,
      158, 151, 182, 238, 169, 75, 55, 155, 70, 211, 54, 202, 205, 72, 65, 161
    )

    /**
     * Built eagerly by the two decodeBlob calls, so any failure there happens on first use of the
     * class.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache parallel to encodedStrings with the same 49 slots; an index computed by decrypt must
     * fall in 0..48.
     */
    private val decodedStrings = arrayOfNulls<String>(49)

    private val logger: Logger = Logger.getInstance(Companion::class.java)

    /**
     * The second blob is appended at the slot count returned by the first, so the two blobs fill
     * one contiguous run of the table.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(49)
      val count = decodeBlob("", 5, 120, table, 0)
      decodeBlob("", 2, 18, table, count)
      return table
    }

    // Each segment is prefixed by its length; the first length is given separately
    private fun decodeBlob(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      // Decodes consecutive segments into table starting at start and returns the next free slot.
      // position starts at -1 so the first increment lands on 0; after each segment it points at a
      // length character whose code is the next segment's length. Example: with firstLength 5,
      // characters 0..4 form the first segment, character 5 holds the next length, and that
      // segment starts at 6.
      var count = start
      var position = -1
      var length = firstLength
      do {
        position++
        table[count++] = decodeSegment(blob.substring(position, position + length), key)
        position += length
        if (position < blob.length) {
          length = blob[position].code
        }
      } while (position < blob.length)
      return count
    }

    /**
     * Expects a non-empty segment, because the do-while body indexes chars[0] before checking the
     * size.
     */
    private fun decodeSegment(segment: String, key: Int): String {
      val chars = segment.toCharArray()
      var index = 0
      do {
        // The mask cycles every seven characters, so the characters at positions 0, 7 and 14 are
        // XORed with the same value, key xor 102.
        chars[index] = (chars[index].code xor (key xor SEGMENT_MASKS[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes one of this class's string constants and caches the result
    private fun decrypt(selector: Int, seed: Int, key: Int): String {
      // selector, key and the fixed constant are XORed and cut to 16 bits to pick the table slot;
      // a later call that yields the same slot returns the cached string without decoding again.
      val index = (selector xor key xor 0x1746) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded character's low byte selects a base value from STRING_KEYS, which both
      // running keys subtract.
      val base = STRING_KEYS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Both keys are kept in 0..255 by adding 256 after subtraction; for example, a low byte of
      // 16 with base 200 gives 16 - 200 = -184, then 72.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key starts from the second byte of the low 16 bits of seed xor key.
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys, and each key changes after every
      // character it decodes.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then XORed with the character just
          // decoded, so later characters depend on earlier plaintext. Example: key 1 rotates to 32
          // before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored, so repeated lookups return the same instance.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Client identity used in the connection id, negotiation, the wire, registry registration and
   * statistics.
   */
  private val clientId = ThinClientId.getInstance()
  /**
   * A decoded prefix followed by the client id value; it names the ClientWire and appears in log
   * messages.
   */
  private val connectionId = decrypt(762172050 + 40028, -762172050 - 29834, 96323993762216L.toInt()) + clientId.value
  private val logPrefix = decrypt(762172050 + 40029, 762172050 + 37203, 96323993762216L.toInt()) + connectionId
  /**
   * Written by restart (RESTARTING) and by the termination of a connection lifetime (TERMINATED);
   * it starts as NOT_TERMINATED.
   */
  private val state = MutableStateFlow(ConnectionState.NOT_TERMINATED)

  /**
   * Only logs and sets the state; it does not touch the wire, sessions or lifetime itself.
   */
  fun restart() {
    logger.info(decrypt(-1272034350 - 16298, 1272034350 + 15700, 35900359580524L.toInt()))
    state.value = ConnectionState.RESTARTING
  }

  /** Nested lifetime of the connected wire; its termination marks the connection as terminated. */
  private fun createConnectionLifetime(): LifetimeDefinition {
    // One nested lifetime is created per successful wire connection and is passed to that wire's
    // WireSession.
    return lifetime.createNested().also {
      // Runs when the nested lifetime ends, or immediately if it is already terminated, switching
      // the state to TERMINATED.
      it.onTerminationOrNow {
        logger.warn(decrypt(-962971290 - -30839, 962971290 - 23242, 115907319473849L.toInt()))
        state.value = ConnectionState.TERMINATED
      }
    }
  }

  /**
   * The steps run strictly in order because each one needs the previous result: connection info
   * for the transport, the transport for the wire, and the wire for the protocol.
   */
  private suspend fun connect(initialConnectionSettings: InitialConnectionSettings): ThinClientConnection {
    val stringKey = 113153131599469L.toInt()
    // All steps run inside one telemetry span, and an event marks the end of each step.
    return TelemetryManager.getTracer(RDCT)
      .spanBuilder(decrypt(-2076804150 - -17758, 2076804150 - 2928, stringKey))
      .use { span ->
        val connectionInfo = ConnectionInfoProvider.resolve(lifetime, initialConnectionSettings, progressWindow)
        span.addEvent(decrypt(-2076804150 - -17763, -2076804150 - -24330, stringKey))
        // The connector lifetime is passed both as the connection lifetime and as the selector's
        // lifetime.
        val transportInfo = selectTransport(lifetime, lifetime, connectionId, connectionInfo)
        span.addEvent(decrypt(-2076804150 - -17762, -2076804150 - -7467, stringKey))
        // The initial URL is passed on because connectWire falls back to it as the password when
        // the settings carry no token.
        val wire = connectWire(initialConnectionSettings.initialUrl, connectionInfo, transportInfo)
        span.addEvent(decrypt(-2076804150 - -17753, 2076804150 - 26232, stringKey))
        // The wire is registered for statistics under the connector lifetime before the protocol
        // is built.
        WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
        initProtocol(wire, connectionInfo)
      }
  }

  /**
   * The selector is configured from the connection settings and picks a transport, which is then
   * negotiated against the wire registry. Only an accepted negotiation returns the transport.
   */
  private suspend fun selectTransport(
    connectionLifetime: Lifetime,
    transportLifetime: Lifetime,
    id: String,
    connectionInfo: ConnectionInfo
  ): Transport {
    val stringKey = 88552694343196L.toInt()
    val selector = TransportSelector(transportLifetime)
    selector.configure(connectionInfo.settings)
    val transport = selector.select(connectionLifetime)
    logger.info(decrypt(-941344740 - 18124, -941344740 - 31557, stringKey) + transport.name)
    // Possible results are accepted, declined or null; the when below covers all three.
    val result = TransportNegotiator.negotiate(clientId, ThinClientWireService.getInstance().registry, transport)
    return when (result) {
      is NegotiationAccepted -> {
        logger.info(transport.name + decrypt(-941344740 - 18123, 941344740 + 19653, stringKey))
        transport
      }
      is NegotiationDeclined -> {
        // On a declined or missing negotiation the transport channel is closed before throwing, so
        // a rejected transport is not left open.
        transport.channel.close()
        throw ThinClientConnectionException(
          decrypt(-941344740 - 18118, -941344740 + -43896, stringKey) + id +
          decrypt(-941344740 - 18117, -941344740 + -35100, stringKey))
      }
      null -> {
        transport.channel.close()
        throw ThinClientConnectionException(transport.name + decrypt(-941344740 - 18120, 941344740 + 15479, stringKey))
      }
    }
  }

  /**
   * Suspends until the wire reports its first state other than WireConnecting, then either
   * registers the wire and returns it or throws according to that state.
   */
  private suspend fun connectWire(initialUrl: URI, connectionInfo: ConnectionInfo, transportInfo: Transport): Wire {
    val stringKey = 55477504511096L.toInt()
    logger.info(decrypt(-588111090 - -63520, 588111090 - 63175, stringKey) + connectionId)
    val settings = connectionInfo.settings
    // The token value becomes the password when present; otherwise the initial URL string is used.
    val password = settings.token?.value ?: initialUrl.toString()
    val wire = ClientWire(
      lifetime, RdDispatcher(lifetime), connectionId, clientId, transportInfo, false,
      onPinReceived = { _, _, pin -> pinHandler.handlePin(pin) },
      authHandler = ThinClientPasswordAuthHandler(password),
      token = settings.token
    )
    // Logs every state transition with its previous and current value for as long as the connector
    // lifetime lives.
    wire.state.adviseWithPrev(lifetime) { previous, current ->
      val logKey = 92609997298783L.toInt()
      logger.info(decrypt(1912442370 + 15663, 1912442370 + 17149, logKey) + previous.asNullable +
                  decrypt(1912442370 + 15662, -1912442370 - 17154, logKey) + current)
    }
    logger.info(decrypt(-588111090 - -63518, 588111090 - 64207, stringKey))
    // First state after the wire has left the connecting phase
    val wireState = wire.state.asFlow().filter { it != WireConnecting }.first()
    // Logged, reported to statistics and handled by the Mac hook before the outcome is checked, so
    // failed states also go through these steps.
    logger.info(logPrefix + decrypt(-588111090 - -63519, 587980020 + 47995, stringKey) + wireState)
    // Set up before the outcome is known; it only acts while the wire state is WireConnected.
    keepMacAwakeWhileConnected(wire)
    reportInitialConnection(wireState, settings.isUnattended, clientId)
    // Connected wires are registered, rejection and incompatibility become connection exceptions,
    // and a failed wire rethrows its own error.
    return when (wireState) {
      is WireConnected -> {
        logger.info(logPrefix + decrypt(-588111090 - -63516, 587980020 + 44513, stringKey))
        // Pairs the wire with a fresh connection lifetime, whose end later switches the connector
        // state to TERMINATED.
        val registeredWire = RegisteredWire(WireSession(wire, createConnectionLifetime()))
        // Keeps the registry in line with the wire: any state other than WireConnected marks the
        // registered wire as disconnected.
        wire.state.advise(lifetime) { newState ->
          if (newState == WireConnected) {
            ThinClientWireService.getInstance().registry.markConnected(registeredWire)
          }
          else {
            ThinClientWireService.getInstance().registry.markDisconnected(registeredWire)
          }
        }
        // Registration under the client id happens after the state listener is attached.
        ThinClientWireService.getInstance().registry.register(clientId, registeredWire)
        wire
      }
      is WireRejected -> throw ThinClientConnectionException(decrypt(-588111090 - -63517, -587980020 + -44375, stringKey))
      is WireIncompatible -> throw IncompatibleHostException(wireState.reason)
      is WireFailed -> throw wireState.error
      // Cannot be reached, because the flow above filters out WireConnecting before taking the
      // first state.
      WireConnecting -> error(decrypt(-588111090 - -63514, 587980020 + 45635, stringKey))
    }
  }

  /**
   * Does nothing off macOS.
   */
  private fun keepMacAwakeWhileConnected(wire: ClientWire) {
    if (!SystemInfoRt.isMac) return
    // view gives each state value its own lifetime, which ends when the state changes or the
    // connector lifetime ends.
    wire.state.view(lifetime) { stateLifetime, wireState ->
      if (wireState is WireConnected) {
        // wakeUpNeo runs when the wire becomes connected, and the handle it returns is run when
        // that state's lifetime ends, so the wake request lasts only while the wire stays
        // connected.
        stateLifetime.bracketIfAliveEx(
          { MacUtil.wakeUpNeo(decrypt(410642310 + 19938, 410642310 + 26510, 87871146566149L.toInt())) },
          { it.run() }
        )
      }
    }
  }

  /**
   * Builds the client protocol on the wire, reads the host identity, publishes settings to the
   * application, creates and registers the app and default project sessions, runs frontend
   * initializers and bundles everything into a ThinClientConnection.
   */
  private fun initProtocol(wire: Wire, connectionInfo: ConnectionInfo): ThinClientConnection {
    val stringKey = 87184197192732L.toInt()
    return TelemetryManager.getTracer(RDCT)
      .spanBuilder(decrypt(656005350 + 49767, -656005350 + -53564, stringKey))
      .use { span ->
        val protocol = Protocol(
          decrypt(656005350 + 49754, 656136420 - 62590, stringKey),
          Serializers(IdeRootMarshallersProvider),
          Identities(IdKind.Client),
          wire.scheduler,
          wire,
          lifetime
        )
        // Startup serializers are registered before any session or initializer uses the protocol;
        // forEachExtensionSafe logs a failing extension and continues with the rest.
        RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe { it.register(protocol.serializers) }
        // Returns the host info and certificate, both of which end up in the returned connection.
        val (hostInfo, certificate) = HostIdentityReader.read(wire)
        val isLuxSupported = hostInfo.hasCapability(1)
        // The settings are copied with the flag set only when the host reports the capability;
        // otherwise the resolved settings are used unchanged.
        val settings = if (isLuxSupported) connectionInfo.settings.copy(isLuxSupported = true) else connectionInfo.settings
        val application = ApplicationManager.getApplication()
        // The settings, host product info and frontend type are stored on the application before
        // the sessions are created.
        application.putUserData(ThinClientDataKeys.connectionSettingsKey, settings)
        application.putUserData(ThinClientDataKeys.hostProductInfoKey, hostInfo.productInfo)
        application.putUserData(FrontendApplicationInfo.frontendTypeDataKey, FrontendType.RemoteDev(isLuxSupported))
        // Both sessions are registered with this one disposable, which is nested in the connector
        // lifetime.
        val disposable = lifetime.createNestedDisposable()
        // The app session registers its components before it is added to the application's session
        // manager.
        val appSession = createAppSession(ThinClientId.fakeProtocolId, application as ApplicationImpl, protocol).apply {
          registerComponents()
          application.service<ClientSessionsManager<ClientSession>>().registerSession(disposable, this)
        }
        span.addEvent(decrypt(656005350 + 49760, -656005350 + -59494, stringKey))
        // Derived from the app session and registered with the default project's own session
        // manager.
        val projectSession = createDefaultProjectSession(appSession)
        projectSession.project.service<ClientSessionsManager<ClientSession>>().registerSession(disposable, projectSession)
        span.addEvent(decrypt(656005350 + 49761, 656136420 - 55608, stringKey))
        // Bound to the protocol's lifetime rather than the connector lifetime.
        val listenerManager = ThinClientProtocolExtListenerManager(
          protocol.lifetime, appSession, protocol,
          decrypt(656005350 + 49758, 656136420 - 61080, stringKey)
        )
        // Service preloading is started in the connector lifetime's coroutine scope.
        appSession.preloadServices(lifetime.coroutineScope)
        span.addEvent(decrypt(656005350 + 49759, 656136420 - 56793, stringKey))
        // Frontend initializers run after both sessions exist, and only then is
        // appSessionInitialized published to listeners.
        FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe { it.initialize(protocol) }
        application.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, appSession)
        span.addEvent(decrypt(656005350 + 49812, -656005350 + -56408, stringKey))
        wire.scheduler
        span.addEvent(decrypt(656005350 + 49813, -656005350 + -64533, stringKey))
        // Tracks pings through the protocol's diagnostics model together with the wire's connected
        // state.
        val pingTracker = ProtocolPingTracker(lifetime, protocol.codeWithMeDiagnosticsModel, wire.connected)
        // The returned connection carries the possibly updated settings, not the ones originally
        // resolved.
        ThinClientConnection(lifetime, protocol, listenerManager, settings, certificate, hostInfo, wire, pingTracker)
      }
  }

  /**
   * Records the outcome of the first connection attempt.
   */
  private fun reportInitialConnection(state: WireState, isUnattended: Boolean, id: com.intellij.codeWithMe.ClientId) {
    // When statistics are disabled nothing is reported. Otherwise WireConnected counts as success,
    // WireFailed and WireRejected count as failure, and any other state is not reported.
    if (!StatisticsSettings.getInstance().isEnabled()) return
    when (state) {
      is WireConnected -> CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
      is WireFailed, is WireRejected -> CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
      else -> {}
    }
  }
}
