/*
 * Runs one connection attempt inside an OpenTelemetry span and passes a successful result to a
 * ConnectionHost. run emits a marker span, then opens the job span, makes it current and awaits
 * the callback under a timeout on a lifetime nested in the constructor's lifetime. On timeout it
 * logs a warning that names the transport type and the connection name. Otherwise the result goes
 * to connectionHost.connect with the outer lifetime. Span and log texts come from a companion
 * string table that is filled once in its init block and decoded per slot on first use, then
 * cached.
 */
package com.jetbrains.rdserver.connection

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.C.d.U.W
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.d.e.C.q
import com.intellij.platform.split.connection.d.e.C.s
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

class TracedConnectJob(
    private val lifetime: Lifetime,
    private val transportType: TransportType,
    private val connectionName: String,
    private val connectionHost: ConnectionHost,
    private val useEdt: Boolean,
    private val callback: q,
) {
    suspend fun run() {
        val tracer = TelemetryManager.getTracer(RDCT)
        // jobName is both the job span's name and the prefix of the marker span's name.
        val jobName = decode(441705900 + (-21417).toChar().code, -441705900 + -(-18588).toChar().code, STRING_KEY)
        // This span is started and ended at once, so it records a point in time before the job
        // span opens.
        tracer.spanBuilder(
            jobName + decode(441705900 + (-21418).toChar().code, -441705900 + -(-23430).toChar().code, STRING_KEY)
        ).startSpan().end()
        val jobSpan = tracer.spanBuilder(jobName).startSpan()
        try {
            jobSpan.makeCurrent().use {
                // Terminating the outer lifetime also terminates this nested one, so anything the
                // callback binds to it ends with the job's owner.
                val nestedLifetime = lifetime.createNested()
                // withTimeoutOrNull cancels the callback when the timeout from W.l().e() elapses
                // and yields null instead of throwing.
                val connectionResult: s? = withTimeoutOrNull(W.l().e()) {
                    callback(this, nestedLifetime)
                }
                // Null means the timeout elapsed or the callback produced no result; neither case
                // reaches connectionHost.
                if (connectionResult == null) {
                    ForwardingClient.logger().warn(
                        decode(441705900 + (-21413).toChar().code, 441705900 + (-1987).toChar().code, STRING_KEY) +
                            transportType +
                            decode(441705900 + (-21414).toChar().code, 441705900 + (-7195).toChar().code, STRING_KEY) +
                            connectionName +
                            decode(441705900 + (-21415).toChar().code, 441705900 + (-4867).toChar().code, STRING_KEY)
                    )
                } else {
                    // The outer lifetime, not the nested one, governs the established connection.
                    connectionHost.connect(
                        lifetime,
                        connectionResult,
                        EdtScheduler,
                        useEdt
                    )
                }
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is caught before Throwable so that a cancelled job is not marked as an
            // error, and it is rethrown so cancellation still propagates.
            throw cancellation
        } catch (t: Throwable) {
            // Every other failure marks the span as failed and is rethrown unchanged.
            jobSpan.setStatus(StatusCode.ERROR)
            throw t
        } finally {
            // The span is ended on every path, including success, timeout, cancellation and
            // failure.
            jobSpan.end()
        }
    }

    private companion object {
        private val STRING_KEY = 130386175397089L.toInt()

        private val CHUNK_MASKS = intArrayOf(62, 73, 33, 17, 96, 104, 106)

        private val FIRST_CHAR_OFFSETS = intArrayOf(
            9, 66, 96, 156, 209, 157, 83, 98, 46, 214,
            171, 116, 210, 1, 199, 30, 146, 176, 108, 239,
            13, 90, 223, 215, 23, 201, 222, 42, 226, 69,
            56, 22, 148, 4, 36, 218, 35, 212, 29, 164,
            159, 122, 145, 238, 55, 121, 221, 248, 227, 65,
            82, 51, 240, 249, 232, 58, 16, 33, 217, 130,
            89, 117, 67, 213, 17, 207, 15, 118, 203, 45,
            166, 77, 131, 11, 103, 211, 208, 172, 111, 168,
            78, 63, 175, 93, 184, 79, 0, 94, 162, 233,
            195, 138, 132, 254, 225, 31, 73, 41, 52, 50,
            75, 142, 24, 123, 188, 43, 187, 87, 177, 20,
            235, 107, 243, 126, 205, 39, 231, 155, 151, 97,
            81, 115, 229, 181, 185, 60, 183, 34, 12, 113,
            106, 100, 152, 124, 180, 3, 32, 133, 244, 253,
            85, 59, 6, 236, 255, 54, 49, 251, 21, 86,
            47, 200, 72, 143, 174, 2, 91, 48, 84, 158,
            197, 127, 237, 154, 194, 19, 241, 160, 25, 53,
            26, 141, 40, 228, 62, 139, 88, 192, 163, 61,
            178, 7, 190, 110, 165, 104, 216, 246, 230, 179,
            95, 114, 37, 128, 189, 10, 99, 234, 167, 137,
            8, 105, 102, 129, 70, 101, 250, 161, 134, 14,
            147, 204, 220, 182, 140, 191, 136, 186, 112, 202,
            57, 120, 206, 196, 169, 5, 242, 247, 252, 149,
            18, 28, 193, 109, 44, 80, 245, 76, 150, 74,
            119, 224, 198, 68, 64, 125, 170, 38, 92, 144,
            71, 135, 219, 173, 153, 27,
        )

        /**
         * Both tables have eight slots that share the same index; the second holds the decoded
         * form of the first.
         */
        private val ENCODED_STRINGS = arrayOfNulls<String>(8)
        private val DECODED_STRINGS = arrayOfNulls<String>(8)

        init {
            // The second unpack call starts at the slot this call returns, so the two blobs fill
            // the table one after the other.
            val next = unpackStrings("", '!'.code, 32, ENCODED_STRINGS, 0)
            unpackStrings("", '\u0014'.code, 14, ENCODED_STRINGS, next)
        }

        // Splits a blob of length-prefixed chunks into the encoded string table; returns the next free slot.
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var index = start
            var position = 0
            var length = firstLength
            while (true) {
                val chars = blob.substring(position, position + length).toCharArray()
                var k = 0
                do {
                    // Each char is XORed with the key combined with a mask that repeats every
                    // seven positions.
                    chars[k] = (chars[k].code xor (key xor CHUNK_MASKS[k % 7])).toChar()
                    k++
                } while (k < chars.size)
                target[index++] = String(chars).intern()
                position += length
                if (position >= blob.length) {
                    return index
                }
                // After each chunk, the next char gives the length of the following chunk and is
                // skipped.
                length = blob[position].code
                position++
            }
        }

        // Decodes and caches one entry of the encoded string table.
        private fun decode(id: Int, seed: Int, key: Int): String {
            // The slot is the low 16 bits of id XOR key XOR a constant, and it must land within
            // the eight table slots.
            val slot = (id xor key xor 0xffff9ee2.toInt()) and 0xffff
            if (DECODED_STRINGS[slot] == null) {
                val chars = ENCODED_STRINGS[slot]!!.toCharArray()
                // The low byte of the first encoded char picks the offset from the 256-entry
                // table.
                val offset = FIRST_CHAR_OFFSETS[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - offset
                // Adding 256 wraps a negative difference back into the range 0..255.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (k in chars.indices) {
                    if (k % 2 == 0) {
                        chars[k] = (chars[k].code xor evenKey).toChar()
                        // The key is rotated within a byte and mixed with the decoded char. For
                        // example, evenKey 0x10 with decoded 'A' (0x41) gives (0x02 or 0x200) xor
                        // 0x41 = 0x243, masked to 0x43.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[k].code) and 0xff
                    } else {
                        chars[k] = (chars[k].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[k].code) and 0xff
                    }
                }
                // Later calls for the same slot return this cached string without decoding again.
                DECODED_STRINGS[slot] = String(chars).intern()
            }
            return DECODED_STRINGS[slot]!!
        }
    }
}
