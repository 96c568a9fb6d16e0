/*
 * Runs the ordered startup of one remote project session, inside a telemetry span that wraps the
 * whole sequence. `start` runs three client-listener tasks on the EDT with any modality, each
 * through a suspending `withContext`, so each step finishes before the next begins. Protocol
 * message delivery starts between the first and second tasks, and service preloading between the
 * second and third. Span names and event labels come from the companion's `decodeString`, which
 * decodes entries unpacked at class initialisation and caches each result per slot.
 */
package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Holds no mutable state of its own; the same `clientListener`, `lifetime` and `projectSession`
 * are handed to both the pre-init task and the preload task.
 */
internal class ProjectSessionStarter(
  private val appSession: RemoteAppSessionImpl,
  private val protocolManager: PerClientProtocolExtListenerManager,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition
) {
  suspend fun start(coroutineScope: CoroutineScope) {
    val spanBuilder = TelemetryManager.getTracer(RDCT).spanBuilder(decodeString(567327673, 567333200, STRING_SEED))
    val span = spanBuilder.startSpan()
    try {
      // The span is made current only for this block, so nested telemetry started inside the tasks
      // attaches to it as a child.
      span.makeCurrent().use {
        // The first and third steps also carry `appSession.clientId` as a context element; the
        // readiness wait at the second step is run without it.
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          BeforeProjectSessionInit(clientListener, lifetime, projectSession)(this)
        }

        span.addEvent(decodeString(567327677, 567331122, STRING_SEED))
        // Runs only after `BeforeProjectSessionInit` has returned, so the session is set up before
        // protocol messages for it are delivered.
        protocolManager.startDeliveringMessages(projectSession, solution)

        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
          AwaitReadyForExtsRegistration(solution)(this)
        }

        span.addEvent(decodeString(567327679, -567343358, STRING_SEED))
        // Takes the caller's scope rather than the `withContext` one, so preloading can outlive
        // this step while the final task runs.
        projectSession.preloadServices(coroutineScope)

        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          ServicePreloadTask(clientListener, lifetime, projectSession, solution)(this)
        }
      }
    } catch (cause: CancellationException) {
      // Cancellation is rethrown without touching the span status, so a cancelled start is not
      // recorded as an error.
      throw cause
    } catch (cause: Throwable) {
      // Any other failure marks the span as an error before propagating unchanged.
      span.setStatus(StatusCode.ERROR)
      throw cause
    } finally {
      // Runs on success, cancellation and failure alike, so the span is always closed.
      span.end()
    }
  }

  private companion object {
    private const val STRING_SEED = -567343209

    private val CHUNK_KEYS = intArrayOf(95, 103, 26, 58, 105, 1, 17)

    private val KEY_TABLE = intArrayOf(
      132, 218, 210, 136, 58, 88, 183, 241, 144, 206,
      109, 47, 173, 131, 13, 75, 227, 68, 148, 229,
      45, 117, 215, 5, 31, 181, 111, 249, 21, 76,
      171, 37, 46, 138, 84, 125, 213, 74, 193, 59,
      189, 3, 223, 123, 51, 250, 86, 196, 67, 174,
      231, 143, 137, 93, 233, 172, 188, 240, 79, 0,
      180, 116, 169, 43, 41, 11, 77, 4, 119, 217,
      113, 178, 53, 63, 114, 69, 251, 243, 124, 56,
      200, 62, 255, 10, 236, 19, 175, 25, 205, 89,
      106, 222, 28, 192, 29, 214, 54, 60, 220, 36,
      245, 197, 108, 126, 90, 224, 147, 85, 133, 40,
      26, 157, 146, 160, 140, 139, 184, 17, 248, 8,
      98, 32, 194, 170, 141, 9, 153, 234, 18, 150,
      145, 152, 97, 83, 211, 33, 129, 14, 225, 57,
      72, 101, 52, 237, 158, 164, 7, 135, 253, 238,
      112, 185, 105, 187, 34, 107, 247, 207, 99, 221,
      61, 91, 199, 176, 64, 118, 142, 168, 48, 122,
      20, 130, 23, 82, 127, 165, 155, 216, 121, 44,
      96, 49, 212, 50, 71, 39, 202, 246, 24, 161,
      15, 167, 230, 204, 177, 203, 81, 159, 163, 219,
      73, 190, 235, 166, 156, 80, 134, 30, 149, 209,
      55, 208, 38, 95, 242, 6, 115, 102, 16, 2,
      186, 66, 103, 232, 228, 65, 179, 198, 22, 191,
      42, 254, 128, 12, 120, 110, 154, 104, 195, 1,
      92, 87, 252, 27, 239, 162, 201, 182, 70, 78,
      100, 94, 244, 226, 35, 151
    )

    /**
     * Both arrays are indexed by the same slot; `decodedStrings` fills lazily as each slot is
     * first decoded.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(8)
    private val decodedStrings: Array<String?> = arrayOfNulls(8)

    init {
      // Returns the next free slot, so the second call appends after the first batch instead of
      // overwriting it.
      val count = unpackStrings("", 31, 100, 0)
      unpackStrings("", 37, 123, count)
    }

    // Splits a packed string into length-prefixed chunks and stores each one after an XOR pass.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        // The first chunk's length is passed in; every later chunk's length is the char code just
        // before that chunk.
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each char is XORed with the call's key mixed with a 7-entry key cycle, so char 7
          // reuses the key of char 0.
          chars[i] = (chars[i].code xor (key xor CHUNK_KEYS[i % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return count
        }
        length = packed[position].code
        position++
      }
    }

    // Decodes the encoded string selected by the keys and caches the result.
    private fun decodeString(slotKey: Int, charKey: Int, seed: Int): String {
      // Only the low 16 bits of the mixed keys select the slot, and the same slot always maps to
      // the same cached string.
      val index = (slotKey xor seed xor 0xffffbc2e.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first char picks a table value that shifts both starting keys.
      val offset = KEY_TABLE[chars[0].code and 0xff]
      val mixed = charKey xor seed
      // Negative results wrap into 0..255, e.g. 200 - 230 = -30 becomes 226.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits (1 becomes 32) and then mixes in the char
          // just decoded, so each even char depends on the previous even one.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Caching the interned result means later calls for this slot skip decoding entirely.
      decodedStrings[index] = result
      return result
    }
  }
}
