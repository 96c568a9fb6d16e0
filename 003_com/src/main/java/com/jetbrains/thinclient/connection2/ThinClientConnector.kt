/*
 * Connects a thin client to a server whose URI is fixed at construction. start registers the URI
 * with SplitConnectionManager and writes a session fingerprint in the manager's scope without
 * waiting for it. connect stores the user name, then loops, collecting the connection-info flow on
 * the EDT inside a tracing span. The loop starts again after a session-initialization timeout or
 * an unexpected error, and ends only by throwing when the session is finished or the coroutine is
 * cancelled. Every literal text comes from a companion string table that is filled when the class
 * initializes and decoded lazily with caching.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.impl.exceptions.SessionAlreadyFinishedException
import com.intellij.platform.split.connection.impl.exceptions.SessionInitializationTimeout
import com.intellij.platform.split.connection.impl.manager.SplitConnectionManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.AgentInfo
import com.jetbrains.thinclient.connection.ConnectionInfo
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ThinClientConnector(private val name: String, private val uri: URI) : Connectable {
  override val description: String = decodeString(755912865, 755909928, 755907055)

  override suspend fun start() {
    // The URI is registered before the fingerprint coroutine is launched, so the manager already
    // holds it when the fingerprint is written.
    SplitConnectionManager.getInstance().setServerUri(uri)

    SplitConnectionManager.getInstance().scope().launch {
      writeFingerprint(uri)
    }
  }

  suspend fun connect(
    connectionInfoFlow: StateFlow<ConnectionInfo>,
    name: String,
  ): Nothing {
    // Returns Nothing because connectTraced only leaves its loop by throwing.
    LocalUserSettings.setUserName(name)
    coroutineScope {
      connectTraced(connectionInfoFlow)
    }
  }

  // Collects the connection info on the EDT.
  private suspend fun runOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing = withContext(Dispatchers.EDT) {
    // A StateFlow collection never completes normally, so this call ends only through an exception
    // or cancellation; the collector itself does nothing with the values.
    connectionInfoFlow.collect { }
  }

  // Retries until the session is finished or the coroutine is cancelled.
  private suspend fun connectTraced(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    val stringKey = -1627797637
    // The connecting flag is set once, before any attempt, and is not reset here on exit.
    SplitConnectionManager.getInstance().setConnecting(true)

    while (true) {
      try {
        // Swallowed errors would otherwise keep the loop spinning after cancellation; this check
        // turns cancellation into a thrown exception at the top of each attempt.
        coroutineContext.ensureActive()

        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decodeString(-1627804109, -1627793450, stringKey)
        // A marker span with a suffixed name is started and ended at once, before the real span
        // for this attempt begins.
        tracer.spanBuilder(spanName + decodeString(-1627804110, 1627809984, stringKey)).startSpan().end()
        val span = tracer.spanBuilder(spanName).startSpan()
        try {
          span.makeCurrent().use {
            runOnEdt(connectionInfoFlow)
          }
        }
        catch (e: CancellationException) {
          // Cancellation is rethrown before the generic handler, so a cancelled attempt leaves the
          // span status unset rather than ERROR.
          throw e
        }
        catch (e: Throwable) {
          span.setStatus(StatusCode.ERROR)
          throw e
        }
        finally {
          span.end()
        }
      }
      catch (e: SessionAlreadyFinishedException) {
        // A finished session is terminal: it is logged and rethrown, which ends the retry loop.
        logger.info(decodeString(-1627804097, 1627785969, stringKey) + e.message + decodeString(-1627804098, 1627797132, stringKey))
        throw e
      }
      catch (e: SessionInitializationTimeout) {
        // Timeouts are only logged, and the loop runs another attempt.
        logger.info(decodeString(-1627804099, -1627800531, stringKey) + e.message + decodeString(-1627804100, 1627785873, stringKey))
      }
      catch (e: CancellationException) {
        logger.info(decodeString(-1627804101, 1627792470, stringKey))
        throw e
      }
      catch (e: Throwable) {
        // Any other failure is logged as an error and retried; these catch clauses must stay below
        // the specific ones.
        logger.error(decodeString(-1627804102, 1627805685, stringKey), e)
      }
    }
  }

  companion object {
    private val SEGMENT_KEYS = intArrayOf(100, 93, 35, 124, 96, 54, 11)

    private val CHAR_SHIFTS = intArrayOf(
      57, 165, 77, 29, 173, 174, 127, 79, 34, 58, 171, 245, 244, 229, 178, 96,
      185, 100, 104, 21, 70, 38, 97, 87, 45, 11, 61, 253, 55, 93, 186, 222,
      83, 91, 78, 101, 183, 164, 242, 153, 169, 3, 117, 19, 123, 59, 224, 225,
      84, 23, 234, 35, 192, 252, 8, 6, 10, 189, 36, 27, 71, 109, 206, 54,
      31, 170, 118, 67, 254, 80, 90, 30, 248, 187, 64, 49, 66, 85, 25, 122,
      201, 13, 94, 233, 132, 28, 32, 75, 196, 107, 68, 126, 39, 255, 176, 143,
      166, 15, 226, 119, 141, 219, 86, 72, 33, 175, 111, 147, 179, 145, 249, 43,
      177, 46, 162, 146, 37, 150, 163, 191, 235, 216, 139, 63, 213, 131, 82, 73,
      47, 202, 217, 62, 154, 198, 197, 246, 26, 215, 181, 110, 152, 195, 14, 125,
      92, 51, 208, 200, 231, 243, 88, 149, 168, 44, 22, 9, 172, 108, 114, 180,
      142, 115, 232, 136, 120, 230, 130, 103, 12, 95, 190, 105, 106, 199, 5, 218,
      161, 237, 135, 52, 41, 50, 133, 211, 221, 238, 220, 209, 155, 113, 48, 89,
      247, 188, 138, 212, 194, 144, 53, 140, 204, 207, 17, 203, 151, 210, 102, 148,
      18, 250, 251, 184, 137, 99, 116, 223, 76, 157, 1, 81, 167, 193, 239, 214,
      112, 128, 227, 240, 241, 160, 182, 228, 60, 205, 159, 20, 56, 0, 134, 129,
      7, 24, 121, 2, 156, 4, 74, 42, 69, 16, 65, 98, 124, 158, 236, 40,
    )

    /**
     * Both arrays have 17 slots. The encoded slots are filled in order during init, and each
     * decoded slot is written the first time its index is requested.
     */
    private val encodedStrings = arrayOfNulls<String>(17)
    private val decodedStrings = arrayOfNulls<String>(17)

    init {
      var count = 0

      // Each chunk is followed by a character holding the length of the next chunk.
      fun readSegment(blob: String, firstLength: Int, key: Int) {
        // Position starts at -1 so that the increment makes the first chunk start at 0; later, the
        // increment skips the length character that follows each chunk.
        var position = -1
        var length = firstLength
        while (true) {
          position++
          val chars = blob.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the segment key combined with one of seven rotating
            // values chosen by the character's offset in the chunk.
            chars[j] = (chars[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
          }
          encodedStrings[count++] = String(chars).intern()
          position += length
          if (position >= blob.length) return
          length = blob[position].code
        }
      }

      readSegment("", 8, 17)
      readSegment("", 9, 38)
    }

    private val logger = Logger.getInstance(Companion::class.java)

    // Resolves an entry of the encoded string table and caches the result.
    private fun decodeString(entry: Int, seed: Int, key: Int): String {
      // The entry number is mixed with the key and a constant, and the low 16 bits give the table
      // index, which must be below 17.
      val index = (entry xor key xor 0x694c) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded character's low byte selects one of 256 shift values.
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // For example, if the mixed low byte is 10 and the shift is 30, the result is -20, and
        // adding 256 gives 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by three bits within one byte and then XORed with the
            // character just decoded, so each key depends on the earlier output.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  private fun writeFingerprint(uri: URI) {
    val agentId = try {
      AgentInfo.agentId()
    }
    catch (e: Throwable) {
      // When the agent id cannot be read, a fixed string from the table takes its place, so a
      // fingerprint is still written.
      decodeString(-258343179, -258347471, -258369610)
    }

    val fingerprint = ClientFingerprint.from(uri, agentId)
    val writer = FingerprintJsonManager()
    writer.writeSessionFingerprint(fingerprint)
  }
}
