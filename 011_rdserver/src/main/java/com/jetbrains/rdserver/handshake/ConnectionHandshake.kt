/*
 * Settles one handshake for a single peer that may arrive over several wires, and turns one shared
 * outcome into a separate answer for each wire. Each connect() call registers a wire, starts the
 * host's confirmation request at most once, and returns a future derived from decisionFuture. When
 * stateFuture settles, the init block chooses a winning wire, or none for a decline or guest
 * limit, and completes decisionFuture through onStateReady. After that decision the lifetime stays
 * open only while the winner's advised value is W.q or D.q. When it ends, the host is told through
 * the application's event queue, and a companion decodes the debug-log strings from a packed table
 * on first use.
 */
package com.jetbrains.rdserver.handshake

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.d.D
import com.intellij.platform.split.connection.d.J
import com.intellij.platform.split.connection.d.W
import com.intellij.platform.split.connection.d.v
import com.intellij.util.application
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connection.ConnectionHost
import com.jetbrains.rdserver.connection.ForwardingManager
import java.time.Duration
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance per peer handshake: connect() may be called for several wires of that peer, and all
 * of them share one stateFuture and one decisionFuture.
 */
internal class ConnectionHandshake(
    val hostService: ConnectionHost,
    val peerInfo: ForwardingManager,
    private val guest: Boolean
) {
    /**
     * Read once at construction, so these are fixed strings; peerName is passed to the host and
     * appears in log text.
     */
    val peerName: String = peerInfo.getPeerName()
    val peerKey: String = peerInfo.getPeerKey()

    /**
     * Owns the handshake's lifetime. Terminating it runs the onTermination block below and ends
     * the advise subscription; close(), a null winner, or an advised value other than W.q or D.q
     * terminates it.
     */
    private val lifetime = LifetimeDefinition()
    /**
     * Handed to the host in askConfirmation. Nothing in this class completes it, so it settles
     * only from outside.
     */
    private val stateFuture = CompletableFuture<ConnectionState>()
    /**
     * Holds the single decision: the winning wire paired with the state. The wire is null for
     * USER_DECLINED or GUEST_LIMIT_REACHED, and every future returned by connect() derives from
     * this one.
     */
    private val decisionFuture = CompletableFuture<Pair<v?, ConnectionState>>()
    /**
     * Every wire passed to connect(), in arrival order; onStateReady falls back to the first entry
     * when no permitted wire was taken.
     */
    private val wires = ArrayList<v>()
    /**
     * Makes askConfirmation reach the host once, however many wires connect and from whichever
     * threads.
     */
    private val confirmationStarted = AtomicBoolean(false)
    /**
     * The first wire that passed hasPermission; later permitted wires do not replace it.
     */
    private var activeWire: v? = null

    init {
        // Runs once the state settles. A decline or guest limit completes the decision with no
        // winner, so every wire receives that state. Any other state picks a wire, first waiting
        // two seconds if no permitted wire has connected, so that one still can.
        stateFuture.thenAccept { state ->
            when (state) {
                ConnectionState.USER_DECLINED,
                ConnectionState.GUEST_LIMIT_REACHED -> {
                    // A null winner makes ourConnection true in every connect() future, and makes
                    // the handle below terminate the lifetime.
                    decisionFuture.complete(null to state)
                }
                else -> if (activeWire == null) {
                    // No wire has been taken yet: decide again after a short delay
                    delayFuture(Duration.ofSeconds(2)).thenAccept { onStateReady(state!!) }
                } else {
                    onStateReady(state!!)
                }
            }
        }
        // Runs however the lifetime is terminated. The host callback is posted with invokeLater,
        // so it runs on the application's event thread and not on the terminating thread.
        lifetime.onTermination {
            // The log text is assembled from decrypt() entries around peerName; the lambda runs
            // only when debug logging is enabled, so entries are decoded only on demand.
            LOG.debug { decrypt(-2033616159, 2033646141, -2033615386) + peerName + decrypt(-2033616160, 2033639957, -2033615386) }

            application.invokeLater {
                hostService.onHandshakeTerminated(this)
            }
        }

        // Waits for the decision. With no winner the lifetime ends at once; otherwise the value
        // from winner.C() is advised for as long as the lifetime lasts. Example: if it reports
        // W.q, then D.q, then some third value, only the third terminates the lifetime.
        decisionFuture.handle { (winner, _), _ ->
            val flow = winner?.C() ?: return@handle lifetime.terminate()
            flow.advise(lifetime.lifetime) { flowState ->
                if (flowState == W.q) return@advise
                if (flowState == D.q) return@advise

                lifetime.terminate()
            }
        }
    }

    /**
     * Ends the handshake from outside; the onTermination block then notifies the host.
     */
    fun close() {
        lifetime.terminate()
    }

    /**
     * The parameter named peerName is the caller's ForwardingManager, while this.peerName is the
     * string read at construction. Both go to the host, together with the wire that triggered the
     * request and stateFuture.
     */
    private fun askConfirmation(peerName: ForwardingManager, wire: v) {
        // compareAndSet lets only the first caller through; later wires return here and wait on
        // the shared futures.
        if (!confirmationStarted.compareAndSet(false, true)) {
            return
        }
        hostService.askForConfirmationIfNeeded(this.peerName, peerName, wire, stateFuture)
    }

    /**
     * True only when each call in the chain returns non-null and the last yields true; a null
     * anywhere counts as no permission.
     */
    private fun hasPermission(wire: v): Boolean =
        wire.C()?.C()?.d() ?: false

    /**
     * Registers a wire and returns its answer. Example: permitted wire A and then wire B connect,
     * and the state becomes ACCEPTED. A wins, so A's future gives J.ACCEPTED and B's gives
     * J.DECLINED. If the state is USER_DECLINED instead, both futures give J.USER_DECLINED.
     */
    fun connect(wire: v, peerInfo: ForwardingManager): CompletableFuture<J> {
        if (hasPermission(wire) && activeWire == null) {
            LOG.debug { decrypt(1290991163, -1290990121, 1290989876) + wire.C() + decrypt(1290991162, 1290987061, 1290989876) }
            activeWire = wire
            // If the state settled before this wire arrived, the decision is made now rather than
            // after the two-second delay; onStateReady ignores whichever of the two calls comes
            // second.
            if (stateFuture.isDone) {
                LOG.debug { decrypt(1290991157, -1290983732, 1290989876) + stateFuture.get() }
                onStateReady(stateFuture.get())
            }
        }

        synchronized(wires) {
            wires += wire
        }

        LOG.debug { decrypt(1290991159, 1290993134, 1290989876) + wire.C() + decrypt(1290991158, 1290974003, 1290989876) + peerName }

        // Called for every wire but acts only on the first, so the host sees the wire that arrived
        // first even if that wire lacks permission.
        askConfirmation(peerInfo, wire)

        // Maps the shared decision to this wire's answer; the exception argument of handle is
        // ignored.
        return decisionFuture.handle { (winner, state), _ ->
            LOG.debug {
                decrypt(384731439, 384749301, 384732727) + wire.C() +
                    decrypt(384731436, 384731144, 384732727) + winner?.C() +
                    decrypt(384731437, -384730478, 384732727) + state
            }

            // Uses reference equality, so a wire wins only if it is the exact object chosen in
            // onStateReady. A null winner counts as a win for every wire.
            val ourConnection = winner === wire || winner == null

            LOG.debug { decrypt(384731434, -384745646, 384732727) + ourConnection }

            if (!ourConnection) {
                J.DECLINED
            } else {
                // Used as an expression with no else branch, so it must cover every
                // ConnectionState; adding a state requires a branch here.
                when (state) {
                    ConnectionState.ACCEPTED -> J.ACCEPTED
                    ConnectionState.GUEST_LIMIT_REACHED -> J.GUEST_LIMIT_REACHED
                    ConnectionState.PASSWORD_REQUIRED -> J.PASSWORD_REQUIRED
                    ConnectionState.USER_DECLINED -> J.USER_DECLINED
                }
            }
        }
    }

    /**
     * Picks the winner: the active wire if one was taken, otherwise the first wire that connected.
     * It is reached from the init callback, either at once or after the delay, and from connect();
     * the first call to complete the decision wins.
     */
    private fun onStateReady(state: ConnectionState) {
        if (decisionFuture.isDone) {
            return
        }

        val wire = activeWire ?: wires.first()

        LOG.debug { decrypt(-1268739421, -1268740997, -1268738648) + wire.C() + decrypt(-1268739422, -1268726019, -1268738648) + peerName }

        decisionFuture.complete(wire to state)
    }

    companion object {
        // Obfuscated string table; entries are decoded lazily by decrypt()
        private val encodedStrings: Array<String?> = unpackStrings()
        /**
         * Cache of decoded strings indexed by slot and filled by decrypt(); its size of 22 matches
         * the unpacked table.
         */
        private val decodedStrings = arrayOfNulls<String>(22)

        private val LOG = logger<ConnectionHandshake>()

        /**
         * Splits each packed source string into segments. The first segment's length comes from
         * the triple, and each later segment is preceded by one char whose code is its length.
         * Segments are stored in order, and count carries on across both sources.
         */
        private fun unpackStrings(): Array<String?> {
            val result = arrayOfNulls<String>(22)
            var count = 0
            for ((data, firstLength, key) in listOf(Triple("", 17, 41), Triple("", 36, 72))) {
                var segmentLength = firstLength
                var offset = 0
                while (true) {
                    val chars = data.substring(offset, offset + segmentLength).toCharArray()
                    for (index in chars.indices) {
                        // The mask cycles with period 7 over positions within a segment, and each
                        // char is XORed with key xor mask. Example: position 9 uses mask 8, so
                        // with key 41 that char is XORed with 33.
                        val mask = when (index % 7) {
                            0 -> 1
                            1 -> 56
                            2 -> 8
                            3 -> 28
                            4 -> 110
                            5 -> 102
                            else -> 36
                        }
                        chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    }
                    // Interned, so equal entries share one instance.
                    result[count++] = String(chars).intern()
                    offset += segmentLength
                    if (offset >= data.length) break
                    // The char after a segment gives the next segment's length and is skipped
                    // rather than decoded; the loop stops once offset reaches the end of data.
                    segmentLength = data[offset].code
                    offset++
                }
            }
            return result
        }

        /**
         * Decodes one table entry on its first request and caches it. The slot depends only on id
         * and salt, so after the first call for a slot, seed no longer affects the result.
         */
        private fun decrypt(id: Int, seed: Int, salt: Int): String {
            val slot = (id xor salt xor 0x709) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            // A substitution table indexed by the low byte of the first encoded char chooses base,
            // which is then subtracted from both key bytes.
            val base = when (chars[0].code and 0xff) {
                0 -> 241
                1 -> 231
                2 -> 75
                3 -> 142
                4 -> 254
                5 -> 132
                6 -> 91
                7 -> 202
                8 -> 104
                9 -> 242
                10 -> 174
                11 -> 200
                12 -> 4
                13 -> 189
                14 -> 100
                15 -> 90
                16 -> 221
                17 -> 145
                18 -> 35
                19 -> 16
                20 -> 113
                21 -> 175
                22 -> 135
                23 -> 61
                24 -> 123
                25 -> 201
                26 -> 120
                27 -> 220
                28 -> 249
                29 -> 208
                30 -> 76
                31 -> 94
                32 -> 141
                33 -> 176
                34 -> 217
                35 -> 8
                36 -> 55
                37 -> 128
                38 -> 33
                39 -> 243
                40 -> 147
                41 -> 126
                42 -> 26
                43 -> 196
                44 -> 80
                45 -> 9
                46 -> 183
                47 -> 114
                48 -> 165
                49 -> 44
                50 -> 41
                51 -> 218
                52 -> 103
                53 -> 131
                54 -> 190
                55 -> 212
                56 -> 178
                57 -> 232
                58 -> 6
                59 -> 7
                60 -> 101
                61 -> 65
                62 -> 161
                63 -> 67
                64 -> 162
                65 -> 22
                66 -> 164
                67 -> 172
                68 -> 107
                69 -> 181
                70 -> 139
                71 -> 233
                72 -> 88
                73 -> 109
                74 -> 99
                75 -> 244
                76 -> 53
                77 -> 192
                78 -> 73
                79 -> 37
                80 -> 211
                81 -> 167
                82 -> 219
                83 -> 46
                84 -> 129
                85 -> 25
                86 -> 170
                87 -> 152
                88 -> 121
                89 -> 82
                90 -> 118
                91 -> 206
                92 -> 1
                93 -> 130
                94 -> 105
                95 -> 213
                96 -> 197
                97 -> 43
                98 -> 60
                99 -> 203
                100 -> 179
                101 -> 54
                102 -> 171
                103 -> 14
                104 -> 163
                105 -> 143
                106 -> 180
                107 -> 49
                108 -> 106
                109 -> 89
                110 -> 15
                111 -> 5
                112 -> 168
                113 -> 195
                114 -> 78
                115 -> 214
                116 -> 70
                117 -> 239
                118 -> 150
                119 -> 186
                120 -> 253
                121 -> 209
                122 -> 148
                123 -> 68
                124 -> 93
                125 -> 155
                126 -> 97
                127 -> 235
                128 -> 238
                129 -> 11
                130 -> 191
                131 -> 85
                132 -> 2
                133 -> 87
                134 -> 127
                135 -> 52
                136 -> 0
                137 -> 159
                138 -> 13
                139 -> 45
                140 -> 119
                141 -> 245
                142 -> 38
                143 -> 47
                144 -> 18
                145 -> 72
                146 -> 182
                147 -> 122
                148 -> 116
                149 -> 95
                150 -> 140
                151 -> 230
                152 -> 51
                153 -> 177
                154 -> 31
                155 -> 98
                156 -> 247
                157 -> 149
                158 -> 111
                159 -> 3
                160 -> 166
                161 -> 234
                162 -> 62
                163 -> 112
                164 -> 136
                165 -> 69
                166 -> 184
                167 -> 57
                168 -> 146
                169 -> 134
                170 -> 83
                171 -> 28
                172 -> 188
                173 -> 86
                174 -> 187
                175 -> 144
                176 -> 96
                177 -> 216
                178 -> 248
                179 -> 81
                180 -> 240
                181 -> 205
                182 -> 137
                183 -> 215
                184 -> 229
                185 -> 226
                186 -> 84
                187 -> 21
                188 -> 23
                189 -> 39
                190 -> 20
                191 -> 198
                192 -> 27
                193 -> 246
                194 -> 17
                195 -> 138
                196 -> 207
                197 -> 223
                198 -> 77
                199 -> 74
                200 -> 157
                201 -> 71
                202 -> 153
                203 -> 125
                204 -> 169
                205 -> 59
                206 -> 110
                207 -> 194
                208 -> 225
                209 -> 237
                210 -> 255
                211 -> 42
                212 -> 193
                213 -> 64
                214 -> 29
                215 -> 236
                216 -> 36
                217 -> 251
                218 -> 199
                219 -> 227
                220 -> 124
                221 -> 50
                222 -> 79
                223 -> 151
                224 -> 250
                225 -> 19
                226 -> 156
                227 -> 56
                228 -> 40
                229 -> 108
                230 -> 102
                231 -> 34
                232 -> 222
                233 -> 185
                234 -> 224
                235 -> 154
                236 -> 30
                237 -> 117
                238 -> 210
                239 -> 115
                240 -> 63
                241 -> 10
                242 -> 92
                243 -> 24
                244 -> 160
                245 -> 158
                246 -> 48
                247 -> 12
                248 -> 133
                249 -> 58
                250 -> 252
                251 -> 173
                252 -> 32
                253 -> 66
                254 -> 228
                else -> 204
            }
            // seed xor salt supplies two key bytes: the low byte for even positions and the next
            // byte for odd ones, each reduced by base modulo 256. Example: a low byte of 10 with
            // base 241 gives 10 - 241 + 256 = 25.
            val mixed = seed xor salt
            var evenKey = (mixed and 0xff) - base
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - base
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each char is decoded, its
            // key is rotated right by three bits within a byte and XORed with the decoded char, so
            // each char depends on all earlier ones in its half and decoding must start at the
            // beginning. Example: key 1 rotates to 32 before the XOR.
            for (index in chars.indices) {
                if (index % 2 == 0) {
                    chars[index] = (chars[index].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                } else {
                    chars[index] = (chars[index].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                }
            }
            // Interned and stored in decodedStrings, so later calls for this slot return this
            // instance without decoding again.
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }
    }
}
