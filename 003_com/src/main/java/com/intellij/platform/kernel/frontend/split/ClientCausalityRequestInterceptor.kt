/*
 * Adds two metadata entries to outgoing RPC call requests: the client vector clock from the bound
 * database context, and the id of the last request queued by the frontend async executor.
 * withClock runs first, and its result is passed to withPatchEngine. For call results that carry a
 * clock in their metadata, the calling coroutine suspends until that clock is reached locally, and
 * a timeout is rethrown as RpcCausalityTimeout. Metadata keys and log texts come from a string
 * table that is unpacked once when the object is initialised, then transformed entry by entry on
 * first use and cached.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.Transactor
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

/**
 * Client-side RPC interceptor: attaches the client clock and patch-engine synchronization data
 * to outgoing requests and waits for the clock received with call results.
 */
internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Per-position keys used while unpacking the string table.
  private val PACKED_KEYS = intArrayOf(2, 23, 90, 20, 99, 47, 25)

  // Substitution table indexed by the low byte of an entry's first char.
  private val SUBSTITUTION = intArrayOf(
    35, 242, 137, 152, 72, 78, 70, 178, 233, 162,
    100, 17, 76, 224, 191, 31, 54, 60, 206, 61,
    164, 199, 183, 218, 45, 208, 19, 27, 159, 79,
    66, 40, 179, 104, 28, 236, 30, 163, 198, 252,
    215, 253, 255, 136, 93, 165, 212, 96, 43, 101,
    36, 192, 91, 6, 221, 73, 131, 146, 126, 16,
    130, 33, 188, 98, 187, 26, 234, 246, 67, 171,
    9, 99, 92, 134, 64, 222, 22, 102, 243, 132,
    11, 196, 1, 49, 55, 7, 74, 46, 160, 5,
    161, 186, 86, 140, 69, 75, 169, 168, 0, 127,
    41, 3, 94, 213, 251, 110, 121, 32, 175, 37,
    144, 123, 182, 44, 220, 193, 109, 133, 125, 56,
    229, 38, 147, 190, 111, 4, 65, 112, 15, 13,
    139, 149, 21, 184, 235, 223, 151, 106, 88, 195,
    62, 128, 105, 225, 51, 58, 48, 113, 122, 148,
    116, 129, 82, 227, 248, 237, 158, 173, 180, 153,
    20, 39, 117, 207, 85, 8, 138, 50, 114, 244,
    216, 80, 203, 12, 254, 2, 239, 83, 170, 155,
    156, 181, 141, 103, 230, 145, 177, 84, 176, 25,
    63, 214, 77, 90, 219, 174, 57, 95, 135, 200,
    68, 47, 185, 71, 197, 241, 157, 115, 205, 226,
    204, 87, 143, 210, 34, 53, 209, 240, 108, 194,
    10, 150, 97, 18, 124, 228, 118, 24, 202, 42,
    14, 189, 52, 29, 217, 59, 247, 249, 23, 245,
    119, 250, 232, 107, 201, 154, 172, 167, 142, 231,
    120, 211, 81, 89, 238, 166,
  )

  /**
   * Built during object initialisation, so PACKED_KEYS must already be assigned; moving it below
   * this line would leave it null while unpacking.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Cache parallel to encryptedStrings: a null slot means that entry has not been transformed yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * The nullable serializers let a missing clock or missing sync data encode as JSON null instead
   * of failing.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest =
    withPatchEngine(withClock(request))

  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // toInt() keeps only the low 32 bits of the literal, giving the per-method key used by every
    // decryptString call in this method.
    val stringKey = 118050854070466L.toInt()
    // Callers that opt out of causality through the coroutine context get the request back
    // unchanged.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return request
    }
    // db() needs a bound DbContext, so without one the request is sent without a clock.
    if (!DbContext.isBound) {
      return request
    }
    val clock = getClientClock(db())

    return if (clock == null) {
      request
    }
    else {
      // The clock is compressed before it is encoded into the JSON metadata value.
      val element = Json.encodeToJsonElement(clockSerializer, clock.compressed())
      request.copy(meta = request.meta + (decryptString(-617046020, 617053522, stringKey) to element))
    }
  }

  private fun withPatchEngine(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 80403506713155L.toInt()
    // Without a live frontend session there is no executor to ask, so the request passes through
    // unchanged.
    val localSession = getFrontendSessionOrNull(ApplicationManager.getApplication())
    if (localSession == null || localSession.isDisposed) {
      return request
    }

    val executor = FrontendAsyncRequestExecutor.getInstance(localSession)
    val latestIssuedRequest = executor.lastQueuedRequest
    // -1 marks an executor that has no queued request yet, so no sync data is attached.
    if (latestIssuedRequest == -1L) {
      return request
    }

    val data = PatchEngineSynchronizationData(latestIssuedRequest)
    val element = Json.encodeToJsonElement(patchEngineSerializer, data)
    return request.copy(meta = request.meta + (decryptString(1718920568, 1718925035, stringKey) to element))
  }

  /**
   * Returns at once when the result metadata has no clock entry or that entry decodes to null.
   */
  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringKey = 69351126506684L.toInt()
    val deserializedClock = result.meta[decryptString(289598342, 289592532, stringKey)]
                              ?.let { Json.decodeFromJsonElement(clockSerializer, it) } ?: return
    log.trace {
      decryptString(289598341, -289601649, stringKey) + coroutineContext[Transactor] +
      decryptString(289598340, -289598016, stringKey) + deserializedClock
    }
    try {
      // Suspends until the local clock has caught up with the clock from the result.
      deserializedClock.await()
    }
    catch (ex: TimedOutWaitingForClockException) {
      // The warning logs the call's display name before the timeout is rethrown as
      // RpcCausalityTimeout, which keeps the cause.
      log.warn(ex) { displayName + decryptString(289598347, -289584851, stringKey) }
      throw RpcCausalityTimeout(decryptString(289598346, 289598503, stringKey), ex)
    }
  }

  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(10)
    var count = 0
    // The second segment starts writing at the slot count returned by the first, so both fill one
    // ten-slot table in order.
    count = unpackSegment("", 47, 65, strings, count)
    unpackSegment("", 0x1d, 15, strings, count)
    return strings
  }

  // Entries are stored back to back; each one after the first is preceded by a char holding its length.
  private fun unpackSegment(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
    // pos starts at -1 so that the first pos++ points at offset 0; after that, each pos++ skips
    // the length char that precedes the next entry.
    var count = start
    var pos = -1
    var length = firstLength
    while (true) {
      pos++
      val chars = packed.substring(pos, pos + length).toCharArray()
      var j = 0
      do {
        // Each char is XORed with the segment key combined with a key chosen by its position
        // modulo 7.
        chars[j] = (chars[j].code xor (key xor PACKED_KEYS[j % 7])).toChar()
        j++
      }
      while (j < chars.size)
      into[count++] = String(chars).intern()
      pos += length
      if (pos >= packed.length) {
        return count
      }
      length = packed[pos].code
    }
  }

  private fun decryptString(id: Int, seed: Int, methodKey: Int): String {
    // Only the low 16 bits of the mixed value are kept, and they select the table slot.
    val index = (id xor methodKey xor 0x773f) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor methodKey
      // A negative difference wraps into 0..255. For example, a low byte of 10 and a shift of 30
      // give -20 + 256 = 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys, and each key is updated from the char just
      // produced.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by three bits and XORs in the output char. For example,
          // 0x81 rotates to 0x30.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
