/*
 * Sends and receives length-prefixed frames over a byte channel. Each frame on the wire is a
 * four-byte big-endian payload size followed by that many payload bytes. writeFrame builds this
 * layout and writes it whole. readFrame reverses it and decodes the payload with FrameCodec. start
 * launches a ConnectionWatchdog under the lifetime, and it feeds frames and errors through
 * sendFrame and sendError into two unlimited channels. receiveFrame reads from the frame channel
 * and needs start to have been called first. close hands both channels to their event flows, which
 * subscribe and subscribeErrors listen on.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.transport.common.Named
import com.intellij.platform.split.connection.transport.reconnect.frames.Frame
import com.intellij.platform.split.connection.transport.reconnect.frames.FrameCodec
import com.intellij.platform.split.connection.transport.reconnect.frames.PayloadFrame
import com.intellij.platform.split.connection.transport.reconnect.frames.ServiceFrame
import com.intellij.platform.split.connection.transport.reconnect.frames.UnexpectedFrameException
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The lifetime bounds every coroutine this class launches: the watchdog, subscriptions and channel
 * forwarding. The channel is internal so the watchdog can read from it.
 */
class FrameConnection(
    private val lifetime: Lifetime,
    name: String,
    internal val channel: ByteChannel
) : Connection, Named {

    /**
     * Used as the prefix of every log line and exception message this class produces.
     */
    override val name = decodeString(-501736657, -501715667, 17923400243497L.toInt()) + name + ""

    /**
     * MutableSharedFlow with default settings has no replay and no extra buffer. An emit therefore
     * waits for current subscribers, and nothing is kept for subscribers that arrive later.
     */
    private val frameFlow = EventFlow(decodeString(-501736664, 501742570, 17923400243497L.toInt()), MutableSharedFlow<Frame>())
    /**
     * A capacity of Int.MAX_VALUE makes the channel unlimited, so a send never waits for free
     * space.
     */
    internal val frameChannel = ChannelHolder(decodeString(-501736663, -501723659, 17923400243497L.toInt()), Channel<Frame>(Int.MAX_VALUE))
    private val errorFlow = EventFlow(decodeString(-501736662, 501728692, 17923400243497L.toInt()), MutableSharedFlow<Throwable>())
    internal val errorChannel = ChannelHolder(decodeString(-501736661, -501721157, 17923400243497L.toInt()), Channel<Throwable>(Int.MAX_VALUE))

    /**
     * Both flags flip only through compareAndSet, which makes close and start take effect at most
     * once.
     */
    private val isClosed = AtomicBoolean(false)
    private val isReaderStarted = AtomicBoolean(false)

    init {
        // A channel accepts only one invokeOnClose handler; registering a second one on the same
        // channel throws IllegalStateException.
        frameChannel.channel.invokeOnClose { c -> onFrameChannelClosed(this, c) }
        errorChannel.channel.invokeOnClose { c -> onErrorChannelClosed(this, c) }
    }

    private fun isClosed(): Boolean {
        return isClosed.get()
    }

    private fun isReaderStarted(): Boolean {
        return isReaderStarted.get()
    }

    /**
     * Sends the frame buffer from index 0 to its limit, whatever its current position is.
     * Afterwards that buffer's position sits at its limit.
     */
    override fun writeFrame(frame: Frame) {
        val key = 65655500760850L.toInt()
        val bb = frame.buffer
        bb.rewind()
        val payloadSize = bb.remaining()
        val frameSize = HEADER_SIZE + payloadSize

        if (log.isTraceEnabled)
            log.trace(name + decodeString(1664312606, 1664318780, key) + payloadSize + decodeString(1664312605, -1664312377, key))

        // For example, a 100-byte payload gives a frameSize of 104, which fits a slice of the
        // thread-local 64 KiB buffer limited to 104. A 65,533-byte payload gives 65,537 and gets a
        // fresh buffer instead.
        val r = if (frameSize > FrameConnection.BUFFER_SIZE) {
            ByteBuffer.allocate(frameSize)
        } else {
            // The thread-local buffer's own position is never moved, so each slice starts at index
            // 0. Its contents only matter until writeAll returns.
            FrameConnection.payloadBuffers.get().slice().also { buffer -> buffer.limit(frameSize) }
        }

        r.putInt(payloadSize)
        r.put(bb)
        r.rewind()

        // If the channel is already closed, the frame is dropped with only a trace log and no
        // error is thrown.
        if (!channel.isOpen) {
            if (log.isTraceEnabled) log.trace(name + decodeString(1664312604, -1664291577, key))
            return
        }

        // A partial or failed write is an error, unlike a closed channel.
        if (!writeAll(channel, r)) throw IllegalStateException(name + decodeString(1664312603, 1664315949, key))
    }

    /**
     * Each call launches its own collector under the given lifetime. Frames reach the handler only
     * when filter returns true.
     */
    override fun subscribe(
        lifetime: Lifetime,
        filter: (Frame) -> Boolean,
        handler: (Frame) -> Unit
    ) {
        subscribe(lifetime, frameFlow, filter, handler)
    }

    override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
        subscribe(lifetime, errorFlow, handler = handler)
    }

    /**
     * A second call only logs a warning. The first call forwards both channels before it closes
     * the byte channel.
     */
    override fun close() {
        val key = 48072262539557L.toInt()
        val worked = isClosed.compareAndSet(false, true)

        if (!worked) {
            log.warn(name + decodeString(1306417969, 1306425915, key))
            return
        }

        forwardChannel(frameChannel, frameFlow)
        forwardChannel(errorChannel, errorFlow)
        channel.close()
    }

    /**
     * Both checks run on every pass of the loop. Calling this before start, or after close, throws
     * IllegalStateException. Service frames are consumed silently, and any frame type other than
     * payload or service throws.
     */
    override suspend fun receiveFrame(): PayloadFrame {
        val key = 35939743511360L.toInt()
        while (true) {
            check(isReaderStarted()) { decodeString(542814551, -542815139, key) }
            check(!isClosed()) { decodeString(542814550, 542811378, key) }
            // Suspends until the watchdog delivers a frame. If the channel has been closed,
            // receive throws instead of returning.
            val frame = frameChannel.channel.receive()

            when (frame) {
                is PayloadFrame -> {
                    if (log.isTraceEnabled) log.trace(name + decodeString(542814545, -542833235, key) + frame)
                    return frame
                }

                is ServiceFrame -> continue
                else -> throw UnexpectedFrameException(PayloadFrame::class.java, frame)
            }
        }
    }

    /**
     * Throws IllegalStateException when the byte channel is already closed. A repeated call only
     * logs, so only one watchdog ever reads the channel.
     */
    override fun start() {
        val key = 55805928867503L.toInt()
        if (log.isDebugEnabled)
            log.debug(name + decodeString(-1418820420, 1418805170, key))

        check(channel.isOpen) { name + decodeString(-1418820419, -1418803580, key) + channel + "" }

        if (!isReaderStarted.compareAndSet(false, true)) {
            log.info(name + decodeString(-1418820430, -1418808646, key))
            return
        }

        // the watchdog reads frames until the channel ends, then closes the channels
        lifetime.launch(Dispatchers.IO) { with(ConnectionWatchdog(this@FrameConnection)) { watch() } }
    }

    /**
     * Returns null when the channel is closed or the four header bytes cannot all be read. It
     * throws on a negative size, a size above MAX_FRAME_SIZE, or a short payload. A size of 0
     * passes both checks.
     */
    internal fun readFrame(): Frame? {
        val key = 85056866321417L.toInt()
        // The same thread-local buffer first holds the header and then, for payloads up to 64 KiB,
        // the payload. The header bytes are overwritten once the size has been read.
        val hb = headerBuffers.get()
        hb.rewind()
        val header = hb.slice()
        header.limit(HEADER_SIZE)

        if (!channel.isOpen) {
            log.warn(name + decodeString(665978389, 666005700, key))
            return null
        }

        if (!readAll(channel, header)) {
            log.warn(name + decodeString(665978390, 665990164, key))
            return null
        }

        hb.rewind()
        // The size is read big-endian, the ByteBuffer default. For example, header bytes 00 00 01
        // 00 give 256.
        val frameSize = hb.int

        if (frameSize < 0) {
            throw IllegalStateException(name + decodeString(665978391, 665989888, key) + frameSize)
        }

        if (frameSize > MAX_FRAME_SIZE) {
            throw IllegalStateException(name + decodeString(665978384, -665992885, key) + frameSize + decodeString(665978385, 665988305, key))
        }

        // Payloads that fit are read into the thread-local header buffer again
        val payloadBuffer = if (frameSize <= BUFFER_SIZE) {
            hb.rewind()
            hb
        } else {
            // Payloads above 64 KiB, such as 70,000 bytes, get a buffer of exactly their size
            // instead.
            ByteBuffer.allocate(frameSize)
        }
        val payload = payloadBuffer.slice()
        payload.limit(frameSize)

        if (!readAll(channel, payload)) throw IllegalStateException(name + decodeString(665978387, 665985274, key) + frameSize)
        payloadBuffer.rewind()

        // The codec receives a view of exactly frameSize bytes starting at index 0, without the
        // header.
        val buffer = payloadBuffer.slice()
        buffer.limit(frameSize)

        val f = FrameCodec.decode(buffer)
        if (log.isTraceEnabled) log.trace(name + decodeString(665978412, 665998183, key) + f + "")
        return f
    }

    /**
     * The frame channel is unlimited, so this does not wait for capacity. It throws if the channel
     * has been closed.
     */
    internal suspend fun sendFrame(frame: Frame) {
        frameChannel.sendFrameOf(frame)
    }

    internal suspend fun sendError(error: Throwable) {
        errorChannel.sendFrameOf(error)
    }

    private suspend fun <T> ChannelHolder<T>.sendFrameOf(entry: T) {
        val key = 22393189024895L.toInt()
        if (log.isTraceEnabled)
            log.trace(this@FrameConnection.name + decodeString(770459227, 770460220, key) + this.name + decodeString(770459224, -770455170, key) + entry)
        channel.send(entry)
    }

    /**
     * Subscribing after close still launches the collector; it only adds a warning. The collector
     * runs until the given lifetime ends.
     */
    private fun <T> subscribe(
        lifetime: Lifetime,
        flow: EventFlow<T>,
        filter: (T) -> Boolean = { true },
        handler: (T) -> Unit,
    ) {
        val key = 113310721285301L.toInt()
        if (log.isDebugEnabled)
            log.debug(decodeString(-894099821, 894091790, key) + flow.name)

        if (isClosed()) log.warn(name + decodeString(-894099820, 894094879, key))
        lifetime.launch(Dispatchers.IO) { flow.forwardFlow(filter, handler) }
    }

    /**
     * Launched under the connection's lifetime rather than a caller's, so forwarding lasts as long
     * as the connection's lifetime.
     */
    private fun <T> forwardChannel(flow: ChannelHolder<T>, handler: EventFlow<T>) {
        lifetime.launch(Dispatchers.IO) { flow.forwardFlow(handler) }
    }

    /**
     * ex is null when the channel was closed without a cause. This handler only logs.
     */
    private fun onFrameChannelClosed(c: FrameConnection, ex: Throwable?) {
        if (log.isDebugEnabled)
            log.debug(c.name + decodeString(1427562393, 1427538204, 86293055364537L.toInt()) + ex)
    }

    private fun onErrorChannelClosed(c: FrameConnection, ex: Throwable?) {
        if (log.isDebugEnabled)
            log.debug(c.name + decodeString(-1856505927, -1856527656, 101350199817626L.toInt()) + ex)
    }

    companion object {
        private val encryptedStrings: Array<String?>
        private val decodedStrings = arrayOfNulls<String>(40)

        // Builds the table of encoded strings from the packed blocks
        init {
            val strings = arrayOfNulls<String>(40)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 8
            var position = -1
            var charKey = 4
            var lastBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    val mask = when (index % 7) {
                        0 -> 32
                        1 -> 61
                        2 -> 41
                        3 -> 105
                        4 -> 66
                        5 -> 81
                        else -> 64
                    }
                    chars[index] = (chars[index].code xor (charKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                if (lastBlock) break
                data = ""
                dataLength = data.length
                chunkLength = 42
                position = -1
                charKey = 28
                lastBlock = true
            }
            encryptedStrings = strings
        }

        internal val log = Logger.getInstance(FrameConnection::class.java)

        /**
         * 64 KiB, the largest whole frame (writing) or payload (reading) that uses a thread-local
         * buffer instead of a fresh allocation.
         */
        private const val BUFFER_SIZE = (64 * 1024)

        /**
         * One Int holding the payload size.
         */
        private const val HEADER_SIZE = 4

        private const val FLAG_NONE = 0

        /**
         * 300,000,000 bytes, the largest payload size readFrame accepts.
         */
        private const val MAX_FRAME_SIZE = 30 * 10_000_000

        /**
         * Reading and writing use separate thread-local buffers, so a thread that does both does
         * not overwrite one with the other.
         */
        private val headerBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(FrameConnection.BUFFER_SIZE) }
        private val payloadBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(FrameConnection.BUFFER_SIZE) }

        // Decodes an entry of the string table on first use and caches it
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of index xor key xor the constant pick the table slot. Each
            // slot is decoded at most once and then served from decodedStrings.
            val slot = (index xor key xor 0xffff8205.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first stored character selects an offset from this fixed
                // substitution table.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 224; 1 -> 247; 2 -> 240; 3 -> 56; 4 -> 100; 5 -> 108; 6 -> 223; 7 -> 179; 8 -> 85; 9 -> 153
                    10 -> 234; 11 -> 47; 12 -> 92; 13 -> 232; 14 -> 57; 15 -> 103; 16 -> 178; 17 -> 116; 18 -> 76; 19 -> 227
                    20 -> 163; 21 -> 137; 22 -> 182; 23 -> 180; 24 -> 53; 25 -> 43; 26 -> 112; 27 -> 38; 28 -> 78; 29 -> 212
                    30 -> 254; 31 -> 209; 32 -> 214; 33 -> 231; 34 -> 5; 35 -> 219; 36 -> 249; 37 -> 125; 38 -> 0; 39 -> 55
                    40 -> 202; 41 -> 118; 42 -> 117; 43 -> 208; 44 -> 188; 45 -> 200; 46 -> 20; 47 -> 199; 48 -> 14; 49 -> 79
                    50 -> 99; 51 -> 229; 52 -> 127; 53 -> 86; 54 -> 156; 55 -> 140; 56 -> 161; 57 -> 160; 58 -> 3; 59 -> 95
                    60 -> 218; 61 -> 185; 62 -> 189; 63 -> 244; 64 -> 222; 65 -> 130; 66 -> 221; 67 -> 98; 68 -> 27; 69 -> 69
                    70 -> 217; 71 -> 29; 72 -> 120; 73 -> 143; 74 -> 175; 75 -> 132; 76 -> 172; 77 -> 70; 78 -> 101; 79 -> 97
                    80 -> 158; 81 -> 142; 82 -> 18; 83 -> 126; 84 -> 186; 85 -> 50; 86 -> 39; 87 -> 196; 88 -> 139; 89 -> 8
                    90 -> 10; 91 -> 176; 92 -> 250; 93 -> 230; 94 -> 236; 95 -> 35; 96 -> 149; 97 -> 194; 98 -> 28; 99 -> 58
                    100 -> 237; 101 -> 239; 102 -> 52; 103 -> 197; 104 -> 48; 105 -> 145; 106 -> 22; 107 -> 83; 108 -> 122; 109 -> 65
                    110 -> 32; 111 -> 82; 112 -> 106; 113 -> 84; 114 -> 213; 115 -> 31; 116 -> 171; 117 -> 152; 118 -> 255; 119 -> 110
                    120 -> 87; 121 -> 159; 122 -> 74; 123 -> 253; 124 -> 19; 125 -> 73; 126 -> 201; 127 -> 81; 128 -> 205; 129 -> 68
                    130 -> 23; 131 -> 1; 132 -> 195; 133 -> 40; 134 -> 71; 135 -> 203; 136 -> 155; 137 -> 72; 138 -> 207; 139 -> 46
                    140 -> 210; 141 -> 243; 142 -> 11; 143 -> 177; 144 -> 151; 145 -> 114; 146 -> 94; 147 -> 144; 148 -> 225; 149 -> 96
                    150 -> 30; 151 -> 146; 152 -> 141; 153 -> 138; 154 -> 187; 155 -> 59; 156 -> 66; 157 -> 184; 158 -> 9; 159 -> 164
                    160 -> 62; 161 -> 148; 162 -> 147; 163 -> 131; 164 -> 42; 165 -> 170; 166 -> 167; 167 -> 4; 168 -> 121; 169 -> 24
                    170 -> 245; 171 -> 115; 172 -> 34; 173 -> 102; 174 -> 204; 175 -> 51; 176 -> 166; 177 -> 16; 178 -> 77; 179 -> 75
                    180 -> 198; 181 -> 235; 182 -> 44; 183 -> 124; 184 -> 41; 185 -> 192; 186 -> 111; 187 -> 226; 188 -> 90; 189 -> 206
                    190 -> 174; 191 -> 128; 192 -> 157; 193 -> 17; 194 -> 246; 195 -> 93; 196 -> 238; 197 -> 252; 198 -> 233; 199 -> 183
                    200 -> 173; 201 -> 241; 202 -> 113; 203 -> 63; 204 -> 33; 205 -> 80; 206 -> 228; 207 -> 54; 208 -> 133; 209 -> 220
                    210 -> 7; 211 -> 135; 212 -> 49; 213 -> 181; 214 -> 12; 215 -> 2; 216 -> 105; 217 -> 37; 218 -> 88; 219 -> 154
                    220 -> 109; 221 -> 190; 222 -> 211; 223 -> 91; 224 -> 104; 225 -> 21; 226 -> 242; 227 -> 67; 228 -> 26; 229 -> 216
                    230 -> 60; 231 -> 123; 232 -> 13; 233 -> 215; 234 -> 107; 235 -> 89; 236 -> 169; 237 -> 64; 238 -> 15; 239 -> 165
                    240 -> 251; 241 -> 61; 242 -> 150; 243 -> 134; 244 -> 25; 245 -> 36; 246 -> 45; 247 -> 119; 248 -> 168; 249 -> 193
                    250 -> 162; 251 -> 191; 252 -> 136; 253 -> 248; 254 -> 6
                    else -> 129
                }
                // The low byte and the next byte of seed xor key, each minus the offset modulo
                // 256, start the even and odd keys. For example, mixed 0x1234 with offset 0x20
                // gives an even key of 0x14 and an odd key of 0x12 − 0x20 + 256 = 0xF2.
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) oddKey += 256
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by three and mixes in the decoded character,
                        // so each key depends on all earlier characters of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
