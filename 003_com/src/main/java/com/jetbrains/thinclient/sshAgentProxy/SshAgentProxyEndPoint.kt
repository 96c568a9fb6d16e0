/*
 * Serves SSH agent requests that arrive from the remote side over a protocol model, listing
 * identities and signing data with either the local agent or an isolated agent loaded with one
 * chosen key. appSessionInitialized binds handlers for both request kinds on a background
 * scheduler, publishes the forwarding flag and ties a settings subscription to the session
 * lifetime. Each handler asks configureConnectionWithUserNotification for a connection. That
 * method returns null when forwarding is off, reuses stored parameters when they pass validation,
 * and otherwise blocks on an authorization dialog before createConnectionFromParams picks the
 * agent type. Failures become empty or failure results plus a warning or info notification, and
 * log and message texts come from a string table that is unmasked lazily and cached in the
 * companion.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.C.U
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.getSshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

/**
 * Session listener that bridges the remote agent-proxy model to local agents; it keeps no
 * per-request state besides the shared isolated connector.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {

  /**
   * Created on first SpecifiedKey use and then shared by every later request, which is why
   * createConnectionFromParams clears its keys before adding one.
   */
  private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    IsolatedSshAgentConnector.createConnector(IsolatedSshAgentConnector.createIdeaAskPassSupport()) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Handler callbacks run on this scheduler, which ends with the session lifetime, so a handler
    // blocked in invokeAndWait waiting for the dialog holds a background thread.
    val callbacksScheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val protocol = session.getProtocol()
    val ss = getSshAgentProxyModel(protocol)

    // Handlers are registered before the enabled flag is published, so a peer reacting to the flag
    // already finds them bound.
    initCallbacks(ss, callbacksScheduler)

    val initialState = SshAgentForwardingSettings.getInstance().forwardingEnabled
    ss.enabled.set(initialState)

    // The disposable is nested in the session lifetime, so the settings subscription ends with the
    // session.
    val connection = application.messageBus.connect(lifetime.createNestedDisposable())
    connection.subscribe(SshAgentForwardingSettingsListener.TOPIC, AppSessionInitializedListener(ss))
  }

  private fun initCallbacks(ss: SshAgentProxyModel, scheduler: IScheduler) {
    // Every path that yields no usable connection, whether forwarding is off, the dialog is
    // cancelled or the agent fails, answers with an empty identity list rather than an error.
    ss.requestIdentities.set(null, scheduler) { _, requestIdentitiesInfo ->
      val stringKey = 35458041679162L.toInt()
      logger.trace { decodeString(-1208334330 - -44299, 1208334330 - 35596, stringKey) }

      val sshAgentConnection = configureConnectionWithUserNotification(
        decodeString(-1208334330 - -44300, 1208334330 - 28919, stringKey),
        requestIdentitiesInfo.requesterProcess
      )
                               ?: return@set RdTask.fromResult(listOf())
      try {
        RdTask.fromResult(sshAgentConnection.requestIdentities(requestIdentitiesInfo))
      }
      catch (ex: Throwable) {
        // When the exception has no message, a decoded fallback text fills the bundle argument so
        // the notification still renders.
        notify(PlatformFrontendSplitBundle.message(decodeString(-1208334330 - -44301, -1208334330 - -32985, stringKey),
                                                   ex.message ?: decodeString(-1208334330 - -44312, -1208334330 - -20858, stringKey)),
               NotificationType.WARNING)
        logger.warn(decodeString(-1208334330 - -44326, -1208334330 - -30481, stringKey), ex)
        RdTask.fromResult(listOf())
      }
    }

    // Mirrors the identities handler, but every failure is answered with a
    // FailureSignRequestResult instead of an empty list.
    ss.signRequest.set(null, scheduler) { _, arg ->
      val stringKey = 3786040149025L.toInt()
      logger.trace { decodeString(-2120974740 - 568, -2120974740 - 21726, stringKey) + arg }

      val sshAgentConnection = configureConnectionWithUserNotification(
        decodeString(-2120974740 - 569, 2120974740 + 26460, stringKey),
        arg.requesterProcess
      ) ?: return@set RdTask.fromResult(FailureSignRequestResult())

      // The try is an expression, so its value (the signature or the failure result) is what the
      // handler returns.
      return@set try {
        val result = sshAgentConnection.sign(arg)
        logger.trace { decodeString(-2120974740 - 570, -2120974740 - 30339, stringKey) }
        RdTask.fromResult(result)
      }
      catch (ex: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decodeString(-2120974740 - 571, 2120974740 + 5628, stringKey),
                                                   ex.message ?: decodeString(-2120974740 - 615, -2120974740 - 28113, stringKey)),
               NotificationType.WARNING)
        logger.warn(decodeString(-2120974740 - 572, 2120974740 + 28660, stringKey), ex)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Returns null when forwarding is disabled, when the user cancels the dialog or when the
   * connection cannot be built; operationComment only appears in the cancel log.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    val stringKey = 23918438918672L.toInt()
    val state = SshAgentForwardingSettings.getInstance()
    // A disabled setting short-circuits before any dialog, so the user is never prompted.
    if (!state.forwardingEnabled) {
      logger.trace { decodeString(-233959950 - -17455, 233959950 - 15608, stringKey) }
      return null
    }

    var showOk = false
    // This check only decides whether a trace line is written; the flow continues the same either
    // way.
    if (U.W.C().C() == null) logger.trace { decodeString(-233959950 - -17468, -233959950 - -11942, stringKey) }


    // The dialog is prefilled from the last accepted dialog state, or from a fresh default when
    // none was saved.
    val authDialogState = state.lastDialogAuthState ?: AuthDialogState()

    val connectionParams = state.connectionParams
    var result: SshAgentConnection? = null

    // Stored parameters that pass validation skip the dialog entirely; invalid ones (such as a
    // missing key file) fall through to asking the user.
    if (connectionParams != null && connectionParams.isConnectionParametersValid()) {
      logger.trace { decodeString(-233959950 - -17469, -233959950 - 3187, stringKey) + connectionParams }
      result = createConnectionFromParams(connectionParams)
    }
    else {
      logger.trace { decodeString(-233959950 - -17466, 233959950 - 25571, stringKey) }

      // The dialog must run on the UI thread; invokeAndWait blocks this handler until it closes,
      // and showOk is written inside the lambda to carry the outcome out.
      application.invokeAndWait {
        val dialog = SshAuthRequestDialog(coroutineScope, authDialogState, requesterProcess)
        // Only exit code 0 counts as acceptance, and only then are the dialog edits written into
        // authDialogState.
        showOk = dialog.show() == 0

        if (showOk) {
          dialog.applyChangesToState()
        }
      }
      if (!showOk) {
        // On cancel result stays null, so the caller answers with its empty or failure result.
        logger.debug { "$operationComment${decodeString(-233959950 - -17467, -233959950 - -20427, stringKey)}" }
      }
      else {
        // save dialog state
        state.lastDialogAuthState = authDialogState
        // AllowForSession also stores the chosen parameters as currentSessionParams, while
        // AllowForThisRequest records nothing beyond the saved dialog state.
        when (authDialogState.accessType) {
          ProvideAccessType.AllowForThisRequest -> logger.trace { decodeString(-233959950 - -17464, 233959950 - 28358, stringKey) }
          ProvideAccessType.AllowForSession -> {
            state.currentSessionParams = authDialogState.connectionParams
          }
        }
        // The connection is built from the dialog's parameters whatever the access type.
        result = createConnectionFromParams(authDialogState.connectionParams)
      }
    }
    return result
  }

  /**
   * Each branch turns any exception into a logged warning, an information notification and a null
   * connection.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringKey = 72512184508510L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          // The getter can itself yield null when no agent connector factory is registered.
          sshAgentConnection
        }
        catch (x: Throwable) {
          logger.warn(decodeString(251654400 - 22683, -251654400 - -12947, stringKey), x)
          notify(PlatformFrontendSplitBundle.message(decodeString(251654400 - 22682, -251654400 - -8599, stringKey),
                                                     x.message ?: decodeString(251654400 - 22681, 251654400 - 490, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          // Keys from an earlier request are cleared first, so the isolated agent serves only the
          // key resolved for this request.
          isolatedAgentConnector.apply {
            clearKeys()
            val path = connectionParams.resolvedKeyPath
            addSshKey(File(path))
          }.let {
            // The configured connector is wrapped in an AgentProxy and adapted to the
            // SshAgentConnection interface.
            SshAgentConnectionOverProxy(AgentProxy(it))
          }
        }
        catch (x: Throwable) {
          logger.warn(decodeString(251654400 - 22664, 251654400 + 2408, stringKey), x)
          notify(PlatformFrontendSplitBundle.message(decodeString(251654400 - 22663, -251654400 - -28824, stringKey),
                                                     x.message ?: decodeString(251654400 - 22662, 251654400 + 996, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * Computed on every access, so the connector factory is looked up anew for each request rather
   * than cached.
   */
  private val sshAgentConnection: SshAgentConnection?
    get() {
      val stringKey = 128879299767469L.toInt()
      val connectorFactoryInfo = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
      // With no factory, the user gets an information notification and the caller receives null.
      if (connectorFactoryInfo == null) {
        logger.debug { decodeString(216134430 - 7813, 216134430 - 19555, stringKey) }
        notify(PlatformFrontendSplitBundle.message(decodeString(216134430 - 7814, 216134430 - 23375, stringKey)), NotificationType.INFORMATION)
        return null
      }

      // The guard avoids building the concatenated message when tracing is off.
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(216134430 - 7812, -216134430 - 2888, stringKey) + connectorFactoryInfo.second)
      }

      // Only the first element of the pair is used to connect; the second appears only in the
      // trace above.
      val connectorFactory = connectorFactoryInfo.first
      return  SshAgentConnectionOverProxy(AgentProxy(connectorFactory))
    }

  /**
   * Group id and title come from the decoded table; notify(null) posts it with no project
   * attached.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val stringKey = 116163007279182L.toInt()
    Notification(decodeString(1321709880 + 55091, 1321709880 + 61340, stringKey),
                 PlatformFrontendSplitBundle.message(decodeString(1321709880 + 55092, 1321840950 - 52295, stringKey)),
                 message, notificationType).notify(null)
  }

  companion object {
    /**
     * Property initializers run in declaration order, so these two arrays must precede the
     * decodeString calls below or those calls would find them uninitialized.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(43)

    private val notificationGroupId = decodeString(-1227931913, 1227935690, 62258617992936L.toInt())
    private val unknownError = decodeString(-1227931916, 1227946870, 62258617992936L.toInt())

    private val logger = logger<SshAgentProxyEndPoint>()

    // Splits the packed blocks into length-prefixed segments and unmasks each segment.
    private fun unpackStrings(): Array<String?> {
      // Segment character j is XORed with blockKey xor segmentMasks[j % 7]; for blockKey 39 and j
      // = 0 that is 39 xor 126 = 89.
      val segmentMasks = intArrayOf(126, 11, 10, 52, 127, 62, 85)
      val strings = arrayOfNulls<String>(43)
      var count = 0
      // Both blocks fill one shared array in order, so the slot numbers continue from the first
      // block into the second.
      for ((block, blockKey) in listOf("" to 39, "" to 55)) {
        var offset = 0
        // The first segment has a fixed length of 14; each later length is read from the character
        // just before that segment.
        var length = 14
        while (true) {
          val chars = block.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (blockKey xor segmentMasks[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= block.length) break
          length = block[offset].code
          offset++
        }
      }
      return strings
    }

    // Unmasks the string in the slot selected by the arguments on first use and caches it.
    private fun decodeString(index: Int, salt: Int, key: Int): String {
      // The slot depends only on index, key and a constant, and the 0xffff mask keeps it
      // non-negative before the array lookup.
      val slot = (index xor key xor 0x7836) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shiftTable = intArrayOf(
          41, 252, 193, 213, 86, 74, 99, 216, 91, 189,
          62, 87, 168, 163, 125, 26, 30, 57, 167, 142,
          104, 130, 6, 159, 155, 92, 59, 53, 103, 157,
          244, 149, 50, 231, 46, 71, 227, 146, 255, 190,
          200, 8, 112, 75, 169, 24, 204, 5, 98, 222,
          33, 139, 247, 132, 240, 175, 110, 183, 181, 17,
          43, 137, 126, 178, 232, 96, 10, 138, 229, 166,
          80, 27, 235, 58, 191, 31, 48, 223, 61, 3,
          72, 109, 154, 242, 209, 225, 161, 203, 174, 250,
          4, 118, 145, 153, 218, 135, 21, 100, 234, 156,
          25, 195, 115, 117, 233, 102, 95, 127, 176, 131,
          221, 36, 198, 35, 47, 192, 20, 180, 123, 173,
          230, 29, 251, 201, 68, 148, 63, 14, 51, 65,
          219, 13, 128, 28, 77, 2, 211, 76, 49, 1,
          253, 171, 220, 133, 143, 194, 188, 105, 69, 134,
          81, 210, 182, 107, 224, 185, 246, 66, 23, 249,
          116, 172, 177, 140, 237, 243, 45, 54, 170, 144,
          93, 19, 55, 184, 52, 64, 38, 12, 196, 73,
          34, 106, 70, 129, 42, 206, 22, 67, 111, 238,
          15, 37, 84, 212, 205, 179, 32, 152, 162, 82,
          0, 245, 101, 97, 236, 88, 226, 114, 214, 160,
          239, 83, 241, 202, 44, 248, 56, 79, 151, 147,
          40, 165, 108, 228, 215, 208, 60, 187, 85, 39,
          78, 18, 217, 94, 197, 119, 122, 9, 11, 136,
          124, 16, 150, 164, 199, 254, 186, 120, 207, 121,
          7, 89, 90, 113, 141, 158
        )
        // The first encoded character selects a byte from the table, and that byte is subtracted
        // from both starting masks.
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = salt xor key
        // Low byte of salt xor key minus the shift, wrapped into 0..255; with mixed 0x1234 and
        // shift 0x40, 0x34 - 0x40 = -12 becomes 244.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) evenMask += 256
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) oddMask += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            // The mask is rotated right by 3 within a byte and XORed with the character just
            // decoded, so each output depends on the earlier ones at the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Caching the interned result means later calls with the same slot skip the work entirely.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Only SpecifiedKey parameters are checked; every other forwarding type is treated as valid.
   */
  private fun ConnectionParams.isConnectionParametersValid(): Boolean {
    val stringKey = 78676224839157L.toInt()
    logger.trace { decodeString(1013957520 - 19898, 1013957520 - 37607, stringKey) + this }

    if (forwardingType === ForwardingType.SpecifiedKey) {
      // A blank filePath becomes null through nullize(true), so the autodetected key path is used
      // instead.
      val keyPath = filePath.nullize(true) ?: autodetectedKeyPath
      if (keyPath.isNullOrBlank()) {
        logger.trace { decodeString(1013957520 - 19899, -1013957520 - -18117, stringKey) + this }
        return false
      }
      // Files.notExists is true only when absence is confirmed, so a path whose existence cannot
      // be determined still passes.
      val notExists = Files.notExists(Path.of(keyPath))
      if (notExists) {
        logger.trace { decodeString(1013957520 - 19893, 1013957520 - 25280, stringKey) + keyPath }
        return false
      }
    }
    logger.trace { decodeString(1013957520 - 19894, -1013957520 - -42137, stringKey) }

    return true
  }
}
