/*
 * Starts a client session over an rd protocol connection and runs a caller-supplied action inside
 * it. connect either runs the action directly or goes through runSession, which resolves a product
 * descriptor and a factory by reflective calls, builds plugin descriptors with createPlugins, and
 * opens the session through the factory under a LifetimeDefinition so that closeSession runs when
 * the lifetime ends. Opening passes the factory a callback that builds product data, picking W or
 * U by whether a matching host plugin is listed, and wires license and licensing-facade callbacks
 * that answer over the protocol model. Every reflective method invocation unwraps
 * InvocationTargetException, and debug messages come from a string table decoded lazily by
 * decrypt.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.C.d.d
import com.intellij.ide.C.q.R
import com.intellij.ide.C.q.U
import com.intellij.ide.C.q.W
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.C.q
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionBridge
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.util.startSuspending
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.certificates.Certificates
import com.jetbrains.thinclient.connection.errors.UnsupportedProductException
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import kotlin.coroutines.coroutineContext

/**
 * Stateless apart from the string tables, so its methods can run for several connections; only
 * decryptedStrings is written after initialization.
 */
object ConnectionBootstrap {
  /**
   * Cycled by character position modulo 7 in unpackStrings, so character 8 uses the mask at index
   * 1.
   */
  private val chunkMasks = intArrayOf(100, 1, 56, 120, 71, 95, 80)

  /**
   * Holds 256 entries, so indexing it with the low byte of a character in decrypt is always in
   * range.
   */
  private val keyTable = intArrayOf(
    15, 219, 76, 52, 62, 236, 81, 59, 96, 204,
    99, 197, 141, 231, 252, 47, 105, 202, 113, 26,
    151, 44, 238, 176, 203, 140, 8, 137, 89, 222,
    41, 240, 179, 107, 125, 181, 251, 178, 247, 127,
    45, 124, 134, 184, 51, 22, 109, 149, 163, 147,
    5, 57, 225, 19, 32, 37, 243, 123, 201, 169,
    131, 185, 1, 254, 224, 31, 144, 67, 194, 126,
    21, 49, 28, 153, 174, 145, 36, 84, 27, 90,
    33, 239, 39, 64, 101, 152, 60, 192, 205, 246,
    146, 241, 237, 42, 14, 88, 111, 182, 177, 91,
    48, 191, 156, 207, 196, 157, 250, 143, 150, 193,
    68, 155, 69, 73, 121, 226, 132, 122, 218, 74,
    110, 92, 230, 249, 106, 212, 135, 159, 65, 6,
    66, 255, 80, 221, 253, 102, 120, 97, 23, 189,
    79, 173, 199, 216, 29, 34, 162, 93, 217, 154,
    220, 35, 180, 164, 30, 87, 7, 190, 103, 208,
    133, 94, 77, 83, 71, 128, 200, 16, 229, 13,
    242, 167, 17, 213, 70, 56, 10, 234, 175, 214,
    119, 9, 118, 18, 61, 233, 195, 100, 82, 186,
    50, 165, 209, 158, 166, 38, 75, 98, 172, 235,
    117, 227, 228, 245, 161, 25, 187, 210, 232, 198,
    183, 223, 20, 206, 55, 114, 54, 244, 215, 108,
    170, 86, 138, 12, 53, 24, 63, 116, 43, 95,
    58, 3, 188, 11, 211, 78, 129, 85, 136, 160,
    168, 148, 130, 0, 115, 248, 4, 142, 112, 40,
    2, 46, 139, 171, 104, 72,
  )

  /**
   * Kotlin runs object initializers in declaration order, so chunkMasks must be declared above
   * this line or unpackStrings would read it before it is assigned.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Cache filled on demand by decrypt, one slot per unpacked string, so each entry is decoded at
   * most once.
   */
  private val decryptedStrings = arrayOfNulls<String>(12)

  private val log = Logger.getInstance(ConnectionBootstrap::class.java)


  private suspend fun runSession(
    connection: Session,
    action: suspend CoroutineScope.() -> Nothing,
  ): Nothing {
    // Base key passed with every reflective lookup here; productKey and factoryKey are derived
    // from it by XOR.
    val key = 61252667271917L
    val productKey = key xor 0x3a0ce5736a4bL
    val factoryKey = key xor 0x13d3dee34a1bL
    val connectionInfo = connection.connectionInfo
    val productInfo = connection.productInfo
    val descriptorArgs = ReflectionBridge.args(productInfo.C(), productKey)
    val descriptorMethod = ReflectionBridge.method(7986625354899391476L, key)
    // The reflective call may return null, which the cast allows and the next check handles.
    val productDescriptor = try {
      descriptorMethod.invoke(null, *descriptorArgs) as com.intellij.ide.C.r?
    }
    catch (e: InvocationTargetException) {
      // Rethrowing the target exception makes callers see the real failure instead of the
      // reflection wrapper; the same pattern follows every invoke below.
      throw e.targetException
    }
    // A null descriptor means the product was not recognised, so the session is abandoned before
    // anything is opened.
    if (productDescriptor == null) {
      throw UnsupportedProductException(productInfo)
    }
    val protocol = connection.protocol
    // Plugin descriptors are built once here and shared by openSession and the later product-data
    // callback.
    val plugins = createPlugins(protocol, productInfo)
    val factoryArgs = ReflectionBridge.args(factoryKey)
    val factoryMethod = ReflectionBridge.method(7987505866976927229L, key)
    val factory = try {
      factoryMethod.invoke(null, *factoryArgs) as com.intellij.ide.C.q.v
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Captured before the lifetime starts so closeSession removes the same id that openSession
    // stored.
    val sessionId = connection.connectionInfo.q()
    @Suppress("UNCHECKED_CAST")
    val sessionKey = ReflectionBridge.field(7987450999325101859L, key).get(null) as Key<String>?
    val lifetimeDefinition = LifetimeDefinition()
    try {
      val lifetime = lifetimeDefinition.lifetime
      // the session is closed again when the lifetime terminates
      val session = lifetime.bracketOrThrow(
        { openSession(sessionKey, connection, factory, connectionInfo, protocol, productInfo, productDescriptor, plugins) },
        { closeSession(factory, sessionId, sessionKey) },
      )
      // Taken before switching to Dispatchers.IO, so the launched action runs in the caller's
      // context and its job becomes the parent; a failing action therefore cancels the caller.
      val callerContext = coroutineContext
      withContext(Dispatchers.IO) {
        CoroutineScope(callerContext).launch {
          action()
        }
      }
      // Keeps the session open until the surrounding coroutine is cancelled; since action never
      // returns normally, cancellation or failure is the only way out.
      awaitCancellation()
    }
    finally {
      lifetimeDefinition.terminate()
    }
  }

  suspend fun connect(
    connection: Session,
    action: suspend CoroutineScope.() -> Nothing,
  ): Nothing {
    // When the flag is false no session is opened and the action runs directly in a child scope.
    if (connection.connectionInfo.d()) {
      runSession(connection, action)
    }
    else {
      coroutineScope {
        action()
      }
    }
  }

  private fun createProductData(
    protocol: IProtocol,
    productInfo: com.intellij.platform.split.connection.C.v,
    productDescriptor: com.intellij.ide.C.r,
    plugins: List<d>,
    flsUrl: String,
  ): R {
    // Base key for this method's reflective lookups; the three derived keys come from XOR with it.
    val key = 29920458318608L
    val pluginKey = key xor 0x4a92b047eb27L
    val hostKey = key xor 0x1306a26c36baL
    val localKey = key xor 0x57e6a52ef01aL
    // Bridges the product data's callbacks to the protocol so license results and facade changes
    // reach the other side.
    val licenseCallback: (Project, Boolean) -> Unit = { project, isLicensed -> onLicenseCheck(protocol, project, isLicensed) }
    val facadeCallback: (Project, LicensingFacade) -> Unit = { project, facade -> setLicensingFacade(protocol, project, facade) }
    val configDir = PathManager.getOriginalConfigDir().toFile()
    // Wrapped in an already completed future because the product data constructors take a future.
    val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

    // A host plugin is searched for only when productInfo.C() is true; otherwise hostPlugin stays
    // null and U is built.
    val hostPlugin = if (productInfo.C()) {
      productInfo.C<List<com.intellij.platform.split.connection.C.v.Plugin>>().firstOrNull { plugin ->
        val pluginId = plugin.e()
        // Holder and expected id are resolved again for every plugin, so the comparison string is
        // recomputed per element.
        val holder = ReflectionBridge.field(2822307692494490472L, key).get(null)
        val os = ReflectionBridge.args(pluginKey)
        val method = ReflectionBridge.method(2494834412622733488L, key)
        val expectedId = try {
          method.invoke(holder, *os) as String?
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        pluginId == expectedId
      }
    }
    else {
      null
    }

    // W receives hostKey and the callbacks with their typed signatures; U receives the same
    // callbacks cast to untyped functions plus localKey.
    if (hostPlugin != null) {
      return W(productDescriptor, hostKey, productInfo.d(), productInfo.R(), plugins, flsUrl, defaultProject,
               licenseCallback, facadeCallback, configDir)
    }
    return U(productDescriptor, productInfo.d(), productInfo.d(), productInfo.R(), productInfo.q(), plugins, flsUrl,
             defaultProject, localKey, licenseCallback as (Any?, Any?) -> Unit, facadeCallback as (Any?, Any?) -> Unit, configDir)
  }

  private fun createPlugins(
    protocol: IProtocol,
    productInfo: com.intellij.platform.split.connection.C.v,
  ): List<d> {
    val key = 112799098708235L
    val result = mutableListOf<d>()

    // Keeps the order of productInfo's plugin list; an empty list yields an empty result.
    for (plugin in productInfo.C<List<com.intellij.platform.split.connection.C.v.Plugin>>()) {
      if (log.isDebugEnabled) {
        log.debug(decrypt(372628373, 372629531, key.toInt()) + com.intellij.ide.remote2.R() + "")
      }

      // Converted once and reused both as a descriptor argument and inside the Producer below.
      val id = PluginId.getId(plugin.C())

      val os = ReflectionBridge.args(
        com.intellij.ide.remote2.R(),
        id,
        plugin.e(),
        plugin.d(),
        plugin.d(),
        plugin.d(),
        Producer<Boolean> { createPluginDescriptor(protocol, id) },
      )
      val method = ReflectionBridge.method(-6543664061993301096L, key)
      val descriptor = try {
        method.invoke(null, *os) as d
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
      result += descriptor
    }

    if (log.isDebugEnabled) {
      // Logs the number of descriptors built, which equals the number of plugins in productInfo.
      log.debug(decrypt(372628372, -372629610, key.toInt()) + result.size)
    }

    return result
  }

  private fun createSessionData(
    protocol: IProtocol,
    productInfo: com.intellij.platform.split.connection.C.v,
    productDescriptor: com.intellij.ide.C.r,
    plugins: List<d>,
    connection: Session,
  ): R {
    val key = 40551351998683L
    val certificate = connection.certificate
    // The identifier object supplies, through a reflective no-argument call, the name of the
    // certificate extension to read.
    val identifier = q.R.C()
    val os = ReflectionBridge.noArgs()
    val method = ReflectionBridge.method(6692530663346757875L, key)
    val oid = try {
      method.invoke(identifier, *os) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // The extension value read from the connection certificate is what createProductData receives
    // as flsUrl.
    return createProductData(protocol, productInfo, productDescriptor, plugins, Certificates.extensionValue(certificate, oid))
  }

  private fun openSession(
    sessionKey: Key<String>?,
    connection: Session,
    factory: com.intellij.ide.C.q.v,
    connectionInfo: com.intellij.platform.split.connection.C.g,
    protocol: IProtocol,
    productInfo: com.intellij.platform.split.connection.C.v,
    productDescriptor: com.intellij.ide.C.r,
    plugins: List<d>,
  ): R {
    // openKey is derived from this base key by XOR and passed as the factory call's last argument.
    val key = 33376622687124L
    val openKey = key xor 0x229cca83553cL
    if (log.isDebugEnabled) {
      log.debug(decrypt(431835406, -431829863, key.toInt()))
    }
    // Stores the session id on the application before the factory opens the session; the non-null
    // assertion throws if the reflected key field held null.
    application.putUserData(sessionKey!!, connection.connectionInfo.q())
    val sessionId = connectionInfo.q()
    // The string handed in by the factory is ignored; product data is always built from the
    // captured connection state.
    val createData: (String) -> R = { _ -> createSessionData(protocol, productInfo, productDescriptor, plugins, connection) }
    val os = ReflectionBridge.args(sessionId, Function<String, R> { createData(it) }, openKey)
    val method = ReflectionBridge.method(4012689938100299841L, key)
    return try {
      method.invoke(factory, *os) as R
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Runs as the closing half of the bracket in runSession, after the lifetime terminates.
   */
  private fun closeSession(factory: com.intellij.ide.C.q.v, sessionId: String, sessionKey: Key<String>?) {
    val key = 100256214935872L
    val os = ReflectionBridge.args(key xor 0x720b97f76ea1L, sessionId)
    val method = ReflectionBridge.method(-1334098417045426667L, key)
    try {
      method.invoke(factory, *os)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // The application-level id stored by openSession is removed only after the factory call
    // returns.
    application.removeUserData(sessionKey!!)
  }

  private fun onLicenseCheck(protocol: IProtocol, project: Project, isLicensed: Boolean) {
    // The short-circuit means the host is asked only when the local check passed; a false from
    // either side leads to a forced disconnect.
    val keepConnection = isLicensed && runBlockingCancellable {
      protocol.codeWithMeUnattendedHostControlModel.checkLicense.startSuspending(Unit)
    }
    if (!keepConnection) {
      DisconnectHelper.forceDisconnect()
    }
  }

  private fun createPluginDescriptor(protocol: IProtocol,
                                     id: PluginId): Boolean {
    // Blocks the calling thread until the host answers whether the plugin with this id is enabled.
    return runBlockingCancellable {
      protocol.codeWithMeUnattendedHostControlModel.isPluginEnabled.startSuspending(id.idString)
    }
  }

  private fun setLicensingFacade(protocol: IProtocol,
                                 project: Project
                                 , licensingFacade: LicensingFacade) {
    val key = 102841802590140L
    // The serialized facade is pushed into this protocol property, so the host sees each new
    // facade.
    val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
    val os = ReflectionBridge.noArgs()
    val method = ReflectionBridge.method(-8971156234252971865L, key)
    // The facade's JSON form is obtained through a reflected no-argument method on the facade
    // itself.
    val json = try {
      method.invoke(licensingFacade, *os) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    licensingFacadeJson.set(json)
  }

  // The string table is stored as two blobs of length-prefixed chunks, each chunk XOR-masked with its blob's salt.
  private fun unpackStrings(): Array<String?> {
    // Sized to match decryptedStrings; count is the next slot to fill.
    val strings = arrayOfNulls<String>(12)
    var count = 0
    var blob = ""
    var salt = 2
    var chunkLength = '/'.code
    var position = -1
    var lastBlob = false
    while (true) {
      position++
      val chars = blob.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // Each character is XORed with the blob's salt combined with a cycled mask, e.g. position
        // 8 with salt 2 uses 2 xor 1 = 3.
        chars[index] = (chars[index].code xor (salt xor chunkMasks[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      strings[count++] = String(chars).intern()
      position += chunkLength
      // The character right after a chunk gives the next chunk's length; reaching the end of the
      // blob moves to the second blob or stops.
      if (position < blob.length) {
        chunkLength = blob[position].code
        continue
      }
      if (lastBlob) {
        break
      }
      // The second blob uses its own salt and first chunk length, and position restarts before the
      // first character.
      lastBlob = true
      blob = ""
      salt = 100
      chunkLength = 11
      position = -1
    }
    return strings
  }

  // Decodes an entry of the string table once and caches the result.
  private fun decrypt(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, so the index is always non-negative.
    val index = (id xor key xor 0x7a9c) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encoded character picks an offset from keyTable that shifts both starting keys.
      val offset = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      // Wraps a negative key into 0..255, e.g. a low byte of 10 with offset 20 gives -10 + 256 =
      // 246.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys, each rotated right by 3 within a byte
      // and mixed with the character just decoded.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
