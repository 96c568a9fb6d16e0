/*
 * Runs one connection attempt as a suspendable call. It opens a nested lifetime, asks the
 * connector for a session, and attaches and connects transport through CreatorRegistry. It then
 * tries to complete the shared future with that session. Every path where this session does not
 * end up as the future's result reports back through CreatorRegistry.onCreatorFinished with the
 * counter, future, endpoint, attempt and nested lifetime. Log texts come from a companion string
 * table, which is unmasked once at class initialization and then decoded and cached one entry at a
 * time.
 */
package com.intellij.platform.split.connection.control

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each instance holds the inputs for a single attempt, and invoke is its only entry point; the
 * counter and future are passed in, not created here.
 */
internal class ReconnectCoroutine(private val definition: LifetimeDefinition, private val connector: ConnectionTarget, private val logPrefix: String, private val attempt: Int, private val outer: CreatorRegistry, private val future: CompletableFuture<ClientSession>, private val counter: AtomicInteger, private val endpoint: String) {
    suspend operator fun invoke() {
        // Only the low 32 bits of the literal are kept, and that same value is the key for every
        // decodeString call below.
        val stringKey = 107782221714327L.toInt()
        val logger = ConnectionLog.logger
        if (logger.isDebugEnabled()) { logger.debug(logPrefix + decodeString(-17432310 - -11968, -17432310 - -2564, stringKey), null) }
        // The connector gets a child of the given lifetime, and each failing path passes this same
        // nested lifetime to onCreatorFinished.
        val nested = definition.createNested()
        // Set when the connector gave no session; that path ends with its own debug message.
        var sessionMissing = false
        try {
            try {
                if (logger.isDebugEnabled()) { logger.debug(logPrefix + decodeString(-17432310 - -11969, 17432310 - 1879, stringKey) + connector.name, null) }
                val session: ClientSession? = connector.connect(nested)
                logger.info(logPrefix + decodeString(-17432310 - -11966, 17432310 - 26330, stringKey) + session?.name)
                // A null session is handled as a normal outcome, not a throw: it is reported as
                // finished, and the flag makes the finally block choose its own closing message.
                if (session == null) {
                    if (logger.isDebugEnabled()) { logger.debug(logPrefix + decodeString(-17432310 - -11967, 17432310 - 13457, stringKey), null) }
                    CreatorRegistry.onCreatorFinished(counter, outer, future, endpoint, attempt, logPrefix, connector, nested)
                    sessionMissing = true
                    return
                }
                // The attempt number is set on the session before transport is attached, and
                // attaching happens before connecting.
                session.setAttempt(attempt)
                CreatorRegistry.attachTransportTo(outer, logPrefix, session)
                val connected = CreatorRegistry.connectTransport(outer, logPrefix, session)
                if (!connected) {
                    logger.info(logPrefix + decodeString(-17432310 - -11973, 17432310 - 9692, stringKey) + session.name + decodeString(-17432310 - -11970, -17432310 - -29865, stringKey))
                    CreatorRegistry.onCreatorFinished(counter, outer, future, endpoint, attempt, logPrefix, connector, nested)
                    return
                }
                logger.info(logPrefix + decodeString(-17432310 - -11960, 17432310 - 31632, stringKey) + session.name + decodeString(-17432310 - -11961, 17432310 - 6436, stringKey))
                // CompletableFuture.complete returns false if the future already holds a result,
                // so winner tells whether this session became that result.
                val winner = future.complete(session)
                if (logger.isDebugEnabled()) { logger.debug(logPrefix + decodeString(-17432310 - -11958, -17432310 - -20872, stringKey) + session.name + decodeString(-17432310 - -11959, -17432310 - -14916, stringKey) + winner, null) }
                // A session that was not accepted is ended through its lifetime so it does not
                // stay open next to the accepted one.
                if (!winner) {
                    logger.warn(logPrefix + decodeString(-17432310 - -11964, 17432310 - 11454, stringKey) + session.name + decodeString(-17432310 - -11965, -17432310 - -15756, stringKey))
                    session.lifetime.terminate()
                    CreatorRegistry.onCreatorFinished(counter, outer, future, endpoint, attempt, logPrefix, connector, nested)
                    return
                }
                // This is the only path that returns without calling onCreatorFinished; the
                // session stays alive as the future's result.
                logger.info(logPrefix + decodeString(-17432310 - -11962, -17432310 - -9284, stringKey) + session.name)
            } catch (t: Throwable) {
                // Any throwable from connecting, attaching or completing ends up here. It is
                // logged at debug level with its stack trace, and the attempt is reported finished
                // like the other failure paths.
                logger.debug(logPrefix + decodeString(-17432310 - -11963, 17432310 - 8963, stringKey) + connector.name + decodeString(-17432310 - -11984, -17432310 - -25195, stringKey) + t.message, t)
                CreatorRegistry.onCreatorFinished(counter, outer, future, endpoint, attempt, logPrefix, connector, nested)
            }
        } finally {
            // The finally block runs on every exit, including the early returns, so with debug
            // enabled each invocation writes exactly one closing line.
            if (sessionMissing) {
                if (logger.isDebugEnabled()) { logger.debug(logPrefix + decodeString(-17432310 - -11972, -17432310 - -13985, stringKey), null) }
            } else if (logger.isDebugEnabled()) {
                logger.debug(logPrefix + decodeString(-17432310 - -11971, -17432310 - -12068, stringKey), null)
            }
        }
    }

    companion object {
        /**
         * These seven masks are applied in rotation by character position during the unmasking
         * pass in init.
         */
        private val segmentMasks = intArrayOf(9, 119, 94, 15, 112, 108, 83)
        /**
         * Indexed by the low byte of an entry's first character to get the base that is subtracted
         * from both starting masks.
         */
        private val seedTable = intArrayOf(
            146, 9, 16, 140, 207, 96, 75, 216, 126, 69,
            32, 33, 212, 252, 50, 224, 208, 174, 27, 221,
            123, 166, 213, 78, 192, 190, 34, 71, 133, 217,
            159, 175, 145, 111, 157, 85, 193, 67, 138, 89,
            82, 158, 81, 2, 37, 128, 83, 199, 152, 14,
            226, 162, 172, 215, 143, 58, 77, 149, 0, 54,
            243, 209, 93, 211, 127, 188, 249, 61, 119, 198,
            36, 236, 66, 147, 38, 6, 42, 102, 11, 48,
            156, 240, 160, 8, 171, 124, 74, 178, 219, 22,
            154, 41, 1, 247, 88, 203, 40, 227, 134, 121,
            218, 49, 68, 79, 28, 35, 47, 72, 244, 97,
            169, 195, 129, 206, 39, 118, 165, 131, 95, 130,
            139, 52, 46, 80, 141, 64, 115, 155, 24, 204,
            76, 114, 238, 94, 23, 59, 120, 180, 17, 229,
            92, 210, 13, 86, 20, 56, 196, 255, 5, 136,
            103, 233, 4, 53, 148, 186, 205, 187, 90, 108,
            214, 132, 135, 65, 137, 106, 107, 63, 239, 183,
            168, 7, 151, 197, 99, 19, 62, 51, 116, 122,
            222, 161, 45, 232, 246, 100, 10, 31, 18, 29,
            44, 55, 98, 87, 253, 164, 254, 60, 170, 250,
            25, 105, 202, 112, 220, 173, 57, 167, 84, 163,
            21, 125, 43, 109, 70, 241, 110, 113, 230, 104,
            142, 225, 144, 15, 182, 245, 12, 200, 101, 3,
            228, 223, 231, 91, 26, 235, 117, 201, 189, 237,
            242, 30, 251, 234, 185, 73, 153, 194, 184, 177,
            191, 248, 181, 150, 179, 176
        )
        /**
         * Filled in order by init; decodeString computes its slot numbers against this order.
         */
        private val encodedStrings = arrayOfNulls<String>(18)
        /**
         * Each slot stays null until that entry is first requested.
         */
        private val decodedStrings = arrayOfNulls<String>(18)

        init {
            var count = 0
            // Each blob holds length-prefixed segments; the first segment's length is given separately.
            for ((blob, firstLength, blobKey) in listOf(Triple("", 0x15, 1), Triple("", 0x19, 28))) {
                var length = firstLength
                var index = -1
                while (true) {
                    index++
                    val chars = blob.substring(index, index + length).toCharArray()
                    var position = 0
                    do {
                        // Each character is XORed with blobKey xor segmentMasks[position % 7]; for
                        // example, position 8 uses segmentMasks[1].
                        chars[position] = (chars[position].code xor (blobKey xor segmentMasks[position % 7])).toChar()
                        position++
                    } while (position < chars.size)
                    encodedStrings[count++] = String(chars).intern()
                    // After this step index points at the character after the segment. The walk
                    // stops at the blob's end; otherwise that character's code becomes the next
                    // length, and index++ skips past it.
                    index += length
                    if (index >= blob.length) break
                    length = blob[index].code
                }
            }
        }

        // Decodes and caches one entry of the string table.
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // The id, the key and a fixed constant are combined and cut to 16 bits to choose the
            // slot.
            val index = (id xor key xor 0xfffffc5d.toInt()) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                val base = seedTable[chars[0].code and 0xff]
                val mixed = seed xor key
                // The low byte of seed xor key, minus base and wrapped into 0..255, is the
                // starting mask for even positions; for example, byte 16 with base 200 gives 16 -
                // 200 + 256 = 72.
                var evenMask = (mixed and 0xff) - base
                if (evenMask < 0) {
                    evenMask += 256
                }
                // The second byte of the same value gives the odd-position mask in the same way.
                var oddMask = ((mixed and 0xffff) ushr 8) - base
                if (oddMask < 0) {
                    oddMask += 256
                }
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenMask).toChar()
                        // After each character, the mask for that parity is rotated right three
                        // bits within a byte and then XORed with the decoded character; for
                        // example, 72 rotates to 9 before that XOR.
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // The decoded text is interned and cached, so later calls for the same slot skip
                // decoding.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
