/*
 * Bridges a local SSH agent endpoint, a Unix domain socket or a Windows named pipe, to a remote
 * agent reached through SshAgentConnection. start() launches a daemon thread that opens the IPC,
 * signals readiness through a deferred, then serves clients one after another. Each client's
 * length-prefixed agent messages are parsed, answered through the remote connection and written
 * back framed the same way. The IPC is closed when the lifetime ends, on close(), or when the loop
 * exits, and is then cleaned up. Log and error texts come from an encoded table in the companion,
 * decoded and cached on first use.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlinx.coroutines.CompletableDeferred
import kotlin.concurrent.thread

/**
 * Owns one agent IPC endpoint for the given lifetime and the single thread that serves it.
 */
class SshAgentForwarder(
    val lifetime: Lifetime,
    private val sshRemoteAgentProxy: SshAgentConnection,
    private val ipcKeyToReuse: String?
) {
    /**
     * Computed once, on first read; creating agentIpc reads it, so the same value names the IPC
     * for the forwarder's whole life.
     */
    val ipcKey: String by lazy {
        if (ipcKeyToReuse != null) {
            // Reuse the given key unless an ipc with this key already exists
            if (!ipcFactory.exists(ipcKeyToReuse)) {
                ipcKeyToReuse
            } else {
                ipcFactory.generateKey()
            }
        } else {
            ipcFactory.generateKey()
        }
    }

    /**
     * Created on first touch, which can come from the forwarding thread, close(), the test
     * accessor or the lifetime's termination handler, so the IPC object may be created only to be
     * closed.
     */
    private val agentIpc by lazy {
        ipcFactory.create(ipcKey)
    }

    /**
     * Completed by the forwarding thread once open() succeeds, or completed exceptionally if
     * startup throws; start() suspends on it.
     */
    private val agentStarted = CompletableDeferred<Unit>()

    /**
     * Built unstarted so that construction opens nothing; start() launches it, and as a daemon it
     * does not keep the JVM running.
     */
    private val forwardingThread = thread(
        start = false,
        isDaemon = true,
        name = decryptString(1397075130 - 5845, 1397075130 + 9624, 67944985539957L.toInt())
    ) {
        // Catches anything escaping startForwarding so a thread failure is logged instead of going
        // to the default handler.
        try {
            startForwarding()
        } catch (t: Throwable) {
            logger.error(
                decryptString(
                    1973258850 - (-20412).toChar().code,
                    1973258850 - (-15768).toChar().code,
                    121184824031891L.toInt()
                ), t
            )
        }
    }

    init {
        // Closing on termination unblocks or ends the forwarding loop; close failures are logged
        // rather than propagated into the lifetime's termination.
        lifetime.onTermination { Result.runCatching { agentIpc.close() }.getOrLogException(logger) }
    }

    /**
     * Exposes the IPC so tests can reach the endpoint directly.
     */
    @get:TestOnly
    val sshAgentIpc: SshAgentIpc
        get() = agentIpc

    /**
     * Opens the endpoint, then loops accepting one client at a time while the lifetime is alive
     * and the IPC is open, and always closes and cleans up the IPC on the way out.
     */
    private fun startForwarding() {
        // One key shared by every decryptString call in this method.
        val stringKey = 12158882324977L.toInt()
        try {
            agentIpc.open()
            // Readiness is signalled only after open() returns, so start()'s caller can rely on
            // the endpoint existing.
            agentStarted.complete(Unit)

            logger.info(decryptString(170128860 - (-2948).toChar().code, 170128860 - (-24973).toChar().code, stringKey))

            while (lifetime.isAlive) {
                // Stops once the IPC was closed, for example by close() or by lifetime
                // termination.
                if (!agentIpc.isOpen) {
                    break
                }
                try {
                    // accept() blocks until a client connects; use closes that client's streams
                    // when its processing ends.
                    agentIpc.accept().use {
                        logger.info(
                            decryptString(170128860 - (-2955).toChar().code, -170128860 - -(-24148).toChar().code, stringKey)
                        )
                        try {
                            processAcceptedIPC(it)
                        } catch (e: ClosedChannelException) {
                            // Rethrown so the outer catch ends the whole loop; any other failure
                            // is logged and the loop goes back to accepting the next client.
                            throw e
                        } catch (e: Throwable) {
                            logger.error(
                                decryptString(170128860 - (-2954).toChar().code, 170128860 - (-32341).toChar().code, stringKey),
                                e
                            )
                        }
                    }
                } catch (e: ClosedChannelException) {
                    logger.info(
                        decryptString(170128860 - (-2953).toChar().code, 170128860 - (-25358).toChar().code, stringKey) +
                            agentIpc.key +
                            decryptString(170128860 - (-2952).toChar().code, 170128860 - (-2765).toChar().code, stringKey) +
                            e.message
                    )
                    // A closed channel ends forwarding for good rather than waiting for another
                    // client.
                    break
                }
            }

        } catch (e: IOException) {
            // Wakes start() with the failure; if readiness was already signalled this is a no-op
            // and only the log records it.
            agentStarted.completeExceptionally(e)
            logger.error(
                decryptString(170128860 - (-2956).toChar().code, -170128860 - -(-11410).toChar().code, stringKey),
                e
            )
        } catch (e: Throwable) {
            agentStarted.completeExceptionally(e)
            logger.error(
                decryptString(170128860 - (-2960).toChar().code, 170128860 - (-10479).toChar().code, stringKey),
                e
            )
        } finally {
            // Runs on every exit path, so the IPC is closed even if it was already closed; close
            // errors are only logged.
            try {
                agentIpc.close()
            } catch (e: IOException) {
                logger.error(
                    decryptString(170128860 - (-2959).toChar().code, -170128860 - -(-19394).toChar().code, stringKey),
                    e
                )
            }

            logger.trace(
                decryptString(170128860 - (-2958).toChar().code, -170128860 - -(-5111).toChar().code, stringKey) +
                    agentIpc.key
            )

            // Cleanup follows close; its failures only produce a warning.
            try {
                agentIpc.cleanup()
            } catch (e: Throwable) {
                logger.warn(
                    decryptString(170128860 - (-2957).toChar().code, 170128860 - (-12742).toChar().code, stringKey) +
                        e.message
                )
            }
        }
    }

    /**
     * Reads frames of a 4-byte big-endian length followed by the payload; each payload gets its
     * own in-memory stream, so a handler that reads too little cannot desynchronize the next
     * frame. Ends on EOF or any error, but passes ClosedChannelException up.
     */
    private fun processAcceptedIPC(it: SshAgentIpc.Streams) {
        val stringKey = 69114937360933L.toInt()
        DataInputStream(it.inputStream).use { dataInputStream ->
            DataOutputStream(it.outputStream).use { dataOutputStream ->
                while (true) {
                    try {
                        val currentMessageLength = dataInputStream.readInt()
                        if (logger.isTraceEnabled) logger.trace(
                            decryptString(-323611830 - 12451, 323611830 + (-31406).toChar().code, stringKey) +
                                currentMessageLength
                        )
                        // readNBytes returns fewer bytes if the client stream ends early; the
                        // handler then hits EOF inside the in-memory stream, which lands in the
                        // EOF branch below. A negative length throws and is handled by the generic
                        // branch.
                        val incomingMessage = dataInputStream.readNBytes(currentMessageLength)
                        DataInputStream(ByteArrayInputStream(incomingMessage)).use { incomingMessageStream ->
                            processIncomingMessage(incomingMessageStream, dataOutputStream)
                        }
                    } catch (e: EOFException) {
                        // EOF is the normal way a client disconnects, so it is logged at info and
                        // ends this client only.
                        logger.info(decryptString(-323611830 - 12452, -323611830 - 21776, stringKey))
                        break
                    } catch (e: ClosedChannelException) {
                        logger.info(decryptString(-323611830 - 12453, 323611830 + (-29817).toChar().code, stringKey))
                        throw e
                    } catch (e: Throwable) {
                        // Any other failure, including an exception from the remote sign call,
                        // drops this client without writing a reply.
                        logger.error(decryptString(-323611830 - 12454, -323611830 - 17934, stringKey), e)
                        break
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the first payload byte and builds the reply in a buffer, so its total length
     * is known before the length header is written.
     */
    private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
        val stringKey = 48577485789459L.toInt()
        val requestType = incomingMessageStream.readByte()
        val byteArrayOutputStream = ByteArrayOutputStream()
        val targetOutputStream = DataOutputStream(byteArrayOutputStream)
        when (requestType) {
            SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
                // Extensions are not supported
                if (logger.isTraceEnabled) logger.trace(
                    decryptString(-1405594680 + -(-9677).toChar().code, -1405725750 - -(-7281).toChar().code, stringKey)
                )
                val extension = incomingMessageStream.readUTF()
                if (logger.isTraceEnabled) logger.trace(
                    decryptString(-1405594680 + -(-9676).toChar().code, 1405725750 - (-1227).toChar().code, stringKey) +
                        extension
                )
                // Extensions are read only for logging and always answered with a failure byte.
                targetOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
            }
            SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
                if (logger.isTraceEnabled) logger.trace(
                    decryptString(-1405594680 + -(-9679).toChar().code, 1405725750 - (-8681).toChar().code, stringKey)
                )
                // A failed remote lookup is logged and answered as a list of zero identities, not
                // as a failure.
                val requestIdentitiesResult = runCatching {
                    sshRemoteAgentProxy.requestIdentities(
                        RequestIdentitiesArg(agentIpc.requesterProcessInfo)
                    )
                }.getOrElse {
                    logger.warn(
                        decryptString(-1405594680 + -(-9678).toChar().code, -1405594680 + -(-6679).toChar().code, stringKey),
                        it
                    )
                    listOf<SshKeyIdentity>()
                }
                if (logger.isTraceEnabled) logger.trace(
                    decryptString(-1405594680 + -(-9681).toChar().code, 1405594680 + (-10469).toChar().code, stringKey)
                )

                // Layout is type byte, identity count, then per identity a length-prefixed key
                // blob and comment; one identity with a 51-byte blob and a 4-byte comment gives
                // 1+4+4+51+4+4 = 68 bytes.
                targetOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
                targetOutputStream.writeInt(requestIdentitiesResult.size)
                for (identity in requestIdentitiesResult) {
                    val (keyBlob, comment) = identity
                    targetOutputStream.writeInt(keyBlob.size)
                    targetOutputStream.write(keyBlob)
                    targetOutputStream.writeInt(comment.size)
                    targetOutputStream.write(comment)
                }
            }
            SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
                if (logger.isTraceEnabled) logger.trace(
                    decryptString(-1405594680 + -(-9680).toChar().code, -1405725750 - -(-2186).toChar().code, stringKey)
                )

                // Fields are read in request order: length-prefixed key blob, length-prefixed data
                // to sign, then a 32-bit flags word.
                val keyBlobLen = incomingMessageStream.readInt()
                val keyBlob = incomingMessageStream.readNBytes(keyBlobLen)
                val digestDataSize = incomingMessageStream.readInt()
                val digest = incomingMessageStream.readNBytes(digestDataSize)
                // Read as a signed int; toUInt keeps the bits, so -1 becomes 4294967295.
                val flag = incomingMessageStream.readInt()

                // Not wrapped in runCatching, so an exception escapes to processAcceptedIPC's
                // generic catch rather than producing a failure reply.
                val signRequestResult = sshRemoteAgentProxy.sign(
                    SignRequestArg(
                        keyBlob, digest, flag.toUInt(), agentIpc.requesterProcessInfo, null
                    )
                )

                if (logger.isTraceEnabled) logger.trace(
                    decryptString(-1405594680 + -(-9683).toChar().code, 1405594680 + (-7527).toChar().code, stringKey)
                )

                when (signRequestResult) {
                    is SuccessSignRequestResult -> {
                        if (logger.isTraceEnabled) logger.trace(
                            decryptString(-1405594680 + -(-9682).toChar().code, 1405594680 + (-1749).toChar().code, stringKey)
                        )

                        // Success carries the signature as a length-prefixed blob after the
                        // response type byte.
                        targetOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
                        targetOutputStream.writeInt(signRequestResult.signature.size)
                        targetOutputStream.write(signRequestResult.signature)
                    }
                    is FailureSignRequestResult -> {
                        if (logger.isTraceEnabled) logger.trace(
                            decryptString(-1405594680 + -(-9685).toChar().code, -1405725750 - -(-20772).toChar().code, stringKey)
                        )

                        // A remote refusal becomes a bare failure byte.
                        targetOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
                    }
                }
            }
            else -> {
                if (logger.isTraceEnabled) logger.trace(
                    decryptString(-1405594680 + -(-9684).toChar().code, 1405725750 - (-18802).toChar().code, stringKey) +
                        requestType
                )
                // Any unrecognized request type gets a failure byte.
                targetOutputStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
            }
        }
        // Frames the reply with the same 4-byte length prefix used for requests.
        val sendingBytes = byteArrayOutputStream.toByteArray()
        dataOutputStream.writeInt(sendingBytes.size)
        dataOutputStream.write(sendingBytes)
    }

    suspend fun start() {
        // Refuses to start while the thread is still running.
        require(!forwardingThread.isAlive) {
            decryptString(-1007010810 - 18315, 1007010810 + 29334, 35163904300279L.toInt())
        }
        forwardingThread.start()

        // Suspends until the endpoint is open; rethrows the startup exception if opening failed.
        agentStarted.await()
    }

    fun waitFor(timeoutMs: Long) {
        // Plain Thread.join, so a timeout of 0 waits until the thread ends.
        forwardingThread.join(timeoutMs)
    }

    fun isAlive() = forwardingThread.isAlive

    @Throws(IOException::class)
    fun close() {
        // Closing the IPC makes the forwarding loop stop at its next open check or when accept or
        // reads fail on the closed channel.
        agentIpc.close()
    }

    companion object {
        /**
         * Declared before logger and ipcFactory because companion properties initialize in order
         * and ipcFactory's error branch calls decryptString, which needs these tables.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        /**
         * Cache of decoded texts, one slot per table entry, filled lazily by decryptString.
         */
        private val decryptedStrings = arrayOfNulls<String>(34)

        /**
         * 256 entries, indexed by the low byte of an entry's first character to pick that entry's
         * shift.
         */
        private val decryptionShifts = intArrayOf(
            172, 75, 124, 227, 135, 158, 105, 251, 52, 137,
            34, 196, 166, 183, 81, 151, 188, 77, 228, 244,
            22, 115, 216, 5, 91, 76, 19, 21, 136, 15,
            31, 254, 133, 218, 160, 45, 74, 157, 154, 142,
            100, 175, 138, 230, 16, 170, 0, 238, 80, 116,
            109, 30, 148, 168, 51, 33, 96, 203, 146, 35,
            61, 122, 145, 180, 93, 247, 252, 165, 95, 25,
            104, 108, 97, 101, 4, 70, 234, 71, 2, 117,
            9, 202, 177, 253, 164, 85, 126, 210, 102, 246,
            69, 185, 39, 26, 11, 204, 72, 55, 88, 56,
            189, 149, 198, 213, 241, 152, 14, 236, 36, 17,
            214, 111, 155, 79, 44, 163, 129, 6, 231, 119,
            128, 187, 182, 24, 217, 86, 193, 49, 27, 37,
            59, 60, 243, 211, 159, 3, 220, 10, 29, 239,
            73, 206, 200, 7, 255, 98, 89, 66, 139, 221,
            250, 112, 68, 195, 162, 18, 207, 65, 123, 197,
            205, 47, 224, 12, 144, 153, 249, 42, 191, 130,
            184, 103, 199, 90, 248, 245, 84, 192, 83, 120,
            219, 156, 78, 132, 223, 226, 50, 233, 215, 209,
            62, 176, 28, 127, 150, 41, 94, 212, 222, 186,
            167, 8, 20, 58, 106, 235, 140, 179, 43, 23,
            240, 143, 53, 48, 32, 134, 181, 171, 173, 64,
            110, 237, 114, 63, 54, 169, 178, 118, 92, 87,
            40, 125, 57, 38, 147, 121, 174, 67, 99, 208,
            225, 13, 161, 1, 201, 232, 194, 82, 190, 229,
            141, 107, 46, 131, 242, 113
        )

        private val logger = Logger.getInstance(SshAgentForwarder::class.java)

        /**
         * Chosen once per JVM; Unix is checked before Windows, and any other system fails during
         * class initialization.
         */
        val ipcFactory: SshAgentIpcFactory = when {
            SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
            SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
            else -> error(
                decryptString(
                    316271910 + (-4791).toChar().code,
                    -316402980 - -(-1660).toChar().code,
                    14559622822620L.toInt()
                )
            )
        }

        // Splits the packed tables into length-prefixed entries and removes the per-character mask
        private fun unpackStrings(): Array<String?> {
            // Cycled every 7 characters, counting from the start of each entry.
            val maskKeys = intArrayOf(100, 117, 66, 118, 6, 38, 65)
            val strings = arrayOfNulls<String>(34)
            var count = 0
            // Each packed table has its own first-entry length and XOR key; entries from both
            // tables fill one array in order.
            for ((packed, firstLength, xorKey) in listOf(Triple("", 8, 114), Triple("", 16, 2))) {
                var length = firstLength
                var start = 0
                while (true) {
                    val chars = packed.substring(start, start + length).toCharArray()
                    for (j in chars.indices) {
                        // Each character is XORed with the table key combined with the rotating
                        // mask byte.
                        chars[j] = (chars[j].code xor (xorKey xor maskKeys[j % 7])).toChar()
                    }
                    // Interning makes equal texts share one instance.
                    strings[count++] = String(chars).intern()
                    start += length
                    // Stops once the packed table is consumed; otherwise the next character holds
                    // the following entry's length.
                    if (start >= packed.length) {
                        break
                    }
                    length = packed[start].code
                    start++
                }
            }
            return strings
        }

        // Decodes and caches the table entry selected by the given arguments
        private fun decryptString(selector: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of the combined value are used, so callers must pass arguments
            // whose combination lands inside the 34-entry table.
            val index = (selector xor key xor 0xffffa092.toInt()) and 0xffff
            // Returns the cached text, so each entry is decoded at most once.
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            val shift = decryptionShifts[chars[0].code and 0xff]
            val mixed = seed xor key
            // The low byte of seed XOR key minus the shift, wrapped into 0..255; for example a low
            // byte of 10 with shift 30 gives -20, then 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // Same derivation from the second byte of the mixed value, used for odd positions.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // After each even character the key rotates right by 3 within 8 bits and is
                    // XORed with the decoded character; key 0x01 rotates to 0x20 before that XOR.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    // Odd positions keep their own running key, updated the same way, so the two
                    // streams never mix.
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val decrypted = String(chars).intern()
            // Stores the result so later calls with the same index skip decoding.
            decryptedStrings[index] = decrypted
            return decrypted
        }
    }
}
