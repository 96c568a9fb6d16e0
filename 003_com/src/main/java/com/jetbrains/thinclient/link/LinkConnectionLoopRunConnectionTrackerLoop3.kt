/*
 * Handles link commands from a flow and keeps at most one tracked connection in shared references.
 * A Disconnect command cancels the tracked job and clears it. A NewConnection command either
 * points a still-active job at a new URL through its state flow, or connects afresh and, on
 * success, launches a tracker coroutine in the given scope; a failed connect terminates the loop.
 * A companion object restores the log texts from packed data when they are first used and caches
 * them.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.C.U
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.LinkConnector
import com.jetbrains.thinclient.connection.remote.service.RemoteConnectionService
import com.jetbrains.thinclient.connection2.ConnectionClosed
import com.jetbrains.thinclient.connection2.ConnectionLost
import com.jetbrains.thinclient.connection2.ThinClientConnector
import com.jetbrains.thinclient.connection2.VersionMismatch

import java.net.URI

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Reacts to link commands: stops the tracked connection, retargets it to a new URL,
 * or opens a new connection and starts tracking it.
 */
internal class ConnectionTrackerCollector(
    internal val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
    internal val lastLink: Ref.ObjectRef<URI?>,
    internal val connectionLoop: LinkConnectionLoop,
    internal val scope: CoroutineScope,
) : FlowCollector<LinkCommand> {

    /**
     * Called once per command. The refs lastConnection and lastLink are shared with the caller, so
     * their values carry over from one command to the next.
     */
    override suspend fun emit(request: LinkCommand) {
        when (request) {
            is LinkConnectionLoop.Disconnect -> {
                LinkConnectionLoop.logger.info(decodeString(29359680 + (-18223).toChar().code, -29359680 + -(-20499).toChar().code, STRING_KEY.toInt()))
                // Waits for the tracked job to finish cancelling before the reference is cleared.
                // A later NewConnection therefore sees null and opens a fresh connection instead
                // of retargeting a dying one.
                lastConnection.element?.job?.cancelAndJoin()
                lastConnection.element = null
            }
            is LinkConnectionLoop.NewConnection -> {
                val url = request.url
                // Runs only when the URL differs from the last one recorded, so repeating the same
                // link skips this step.
                if (lastLink.element != url) {
                    U.W.C().C(false)
                    lastLink.element = url
                }
                val connectionProcess = lastConnection.element
                // A job that has already completed falls through to a new connect, and its stale
                // process is overwritten below.
                if (connectionProcess != null && connectionProcess.job.isActive) {
                    // A live connection only needs its target URL replaced
                    val urlFlow: MutableStateFlow<ConnectionInfo> = connectionProcess.urlFlow
                    val urlToReplace = urlFlow.value.url
                    LinkConnectionLoop.logger.info(decodeString(29359680 + (-18224).toChar().code, 29359680 + (-26895).toChar().code, STRING_KEY.toInt()) + urlToReplace + decodeString(29359680 + (-18221).toChar().code, -29359680 + -(-31450).toChar().code, STRING_KEY.toInt()) + url + "")
                    // The tracker launched below collects this same flow, so assigning a new value
                    // is enough to retarget it without reconnecting.
                    urlFlow.value = ConnectionInfo(url)
                    return
                }
                val connectionFlowArguments = ConnectionFlowArguments(connectionLoop.userName, url)
                // The type of the result picks the branch. The three failure types end the whole
                // loop, and only ThinClientConnector leads to tracking.
                val result = LinkConnector.connect(connectionFlowArguments)
                when (result) {
                    is ConnectionClosed -> {
                        val logger = LinkConnectionLoop.logger
                        val closeResult = RemoteConnectionService.getInstance().getConnection().C()
                        logger.info(decodeString(29359680 + (-18222).toChar().code, 29359680 + (-17179).toChar().code, STRING_KEY.toInt()) + closeResult)
                        connectionLoop.terminate()
                    }
                    is ConnectionLost -> {
                        LinkConnectionLoop.logger.error(decodeString(29359680 + (-18219).toChar().code, -29359680 + -(-28219).toChar().code, STRING_KEY.toInt()) + url)
                        connectionLoop.terminate()
                    }
                    is VersionMismatch -> {
                        val logger2 = LinkConnectionLoop.logger
                        val clientBuild = result.clientBuild
                        val hostBuild = result.hostBuild
                        logger2.error(decodeString(29359680 + (-18220).toChar().code, -29359680 + -(-28620).toChar().code, STRING_KEY.toInt()) + clientBuild + decodeString(29359680 + (-18217).toChar().code, 29359680 + (-12093).toChar().code, STRING_KEY.toInt()) + hostBuild)
                        connectionLoop.terminate()
                    }
                    is ThinClientConnector -> {
                        LinkConnectionLoop.logger.info(decodeString(29359680 + (-18218).toChar().code, -29359680 + -(-26181).toChar().code, STRING_KEY.toInt()))
                        val urlFlow = MutableStateFlow(ConnectionInfo(url))
                        // No earlier job needs cancelling here, because any previous process is
                        // either null or no longer active.
                        lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                            urlFlow,
                            scope.launch(CoroutineName(decodeString(29359680 + (-18215).toChar().code, -29359680 + -(-30243).toChar().code, STRING_KEY.toInt()))) {
                                // Receives urlFlow, so later NewConnection commands reach this
                                // running block by changing its value.
                                connectionLoop.connectionTrackerBlock(urlFlow, result)
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val STRING_KEY = 27672503710892L

        /**
         * Both arrays hold ten entries, and the slot computed in decodeString indexes them
         * directly.
         */
        private val encryptedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        /**
         * Indexed by the low byte of the first stored character, which gives the shift subtracted
         * from both starting keys in decodeString.
         */
        private val SUBSTITUTION = intArrayOf(169, 80, 221, 204, 11, 209, 102, 38, 230, 41, 246, 99, 103, 245, 164, 251, 1, 77, 194, 112, 50, 118, 192, 243, 110, 75, 163, 211, 178, 216, 161, 7, 16, 86, 128, 235, 56, 18, 62, 133, 155, 68, 92, 225, 54, 5, 239, 19, 181, 79, 46, 25, 154, 213, 65, 47, 140, 130, 224, 36, 98, 227, 61, 233, 228, 12, 179, 109, 150, 55, 90, 184, 33, 200, 255, 201, 145, 85, 115, 24, 222, 165, 49, 127, 156, 40, 149, 241, 237, 17, 139, 171, 122, 101, 35, 23, 186, 78, 13, 220, 196, 231, 29, 106, 166, 97, 207, 232, 100, 158, 174, 0, 58, 114, 199, 143, 21, 59, 84, 138, 26, 215, 226, 57, 134, 193, 107, 212, 113, 229, 254, 104, 136, 144, 188, 187, 172, 123, 28, 76, 236, 3, 202, 53, 119, 248, 210, 120, 4, 64, 27, 81, 94, 124, 242, 87, 183, 20, 66, 93, 152, 105, 146, 60, 74, 170, 42, 197, 206, 6, 39, 151, 185, 129, 72, 52, 219, 131, 8, 238, 96, 95, 182, 148, 173, 89, 253, 43, 51, 70, 208, 234, 116, 203, 177, 160, 147, 45, 191, 67, 91, 30, 32, 167, 153, 135, 9, 121, 141, 126, 168, 37, 108, 82, 22, 31, 190, 223, 189, 69, 195, 137, 10, 34, 198, 205, 217, 249, 83, 218, 252, 159, 247, 14, 73, 244, 180, 111, 71, 176, 132, 15, 48, 142, 175, 250, 214, 88, 125, 162, 2, 63, 240, 157, 117, 44)

        init {
            // Splits the packed data into length-prefixed segments and unmasks each one;
            // the first block uses key 16, the second key 61
            val strings = arrayOfNulls<String>(10)
            // Counts the segments stored so far, and each one fills the next entry of strings.
            var count = 0
            var data = ""
            var dataLength = data.length
            // Length of the first segment. After that, each segment length is read from the
            // character just after the previous segment.
            var segmentLength = '6'.code
            var position = -1
            var key = 16
            var secondBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                var index = 0
                do {
                    // Mask cycles with period seven over the character index. For example, index 8
                    // gives 8 % 7 = 1, so the mask is 46, and with key 16 each character is XORed
                    // with 16 xor 46 = 62.
                    val mask = when (index % 7) {
                        0 -> 93
                        1 -> 46
                        2 -> 92
                        3 -> 79
                        4 -> 27
                        5 -> 42
                        else -> 53
                    }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += segmentLength
                // The character at position is a length prefix. The position++ at the top of the
                // loop then skips over it before the next substring is taken.
                if (position < dataLength) {
                    segmentLength = data[position].code
                    continue
                }
                // Ends only after the second block has run out; the first block running out falls
                // through to switch data and key.
                if (secondBlock) {
                    break
                }
                data = ""
                dataLength = data.length
                segmentLength = '\u000f'.code
                position = -1
                key = 61
                secondBlock = true
            }
            encryptedStrings = strings
            decodedStrings = arrayOfNulls(10)
        }

        // Decodes and caches the string selected by the given index and seed
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Maps id and key to one of the ten cached slots; values outside that range throw on
            // the array access.
            val slot = (id xor key xor 0x43bd) and 0xffff
            // Each slot is decoded once, and later calls return the interned cached string.
            if (decodedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = seed xor key
                // Subtracting the shift wraps into 0..255. For example, a low byte of 10 with a
                // shift of 30 gives -20, which becomes 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Takes the second byte of mixed, adjusted by the same shift, as the key for odd
                // positions.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Rotates the key right by three bits within eight bits and mixes in the
                        // character just produced. For example, key 0x01 rotates to 0x20 before
                        // that XOR, so every later even position depends on the earlier output.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        // Odd positions keep their own chained key, updated by the same rule as
                        // the even chain.
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
