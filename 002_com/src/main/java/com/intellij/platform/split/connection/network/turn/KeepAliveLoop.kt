/*
 * Keeps a TURN allocation and its channel bindings alive for as long as a lifetime lasts. The
 * suspending invoke operator sets the client's keep-alive flag, then alternates a delay with
 * refreshKeepAlive until the lifetime ends. Cancellation, interruption and any other failure
 * become log entries rather than being rethrown. Each round reads the client's active allocation,
 * refreshes it when it reports that a refresh is due, then rebinds each channel in the socket's
 * peer map that needs it. Log messages come from a companion string table that is unpacked once
 * when the class loads and decoded per entry on first use, with each result cached.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.network.turn.data.AllocationInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress

/**
 * Runs as one suspending call. refreshDelay is the pause before every round, so the first refresh
 * happens one full delay after start, not immediately.
 */
internal class KeepAliveLoop(
    private val turnClient: TurnClient,
    private val lifetime: Lifetime,
    private val refreshDelay: Duration
) {
    /**
     * Returns normally in every case shown: a normal end of the lifetime, cancellation,
     * interruption and any other Throwable are each logged and swallowed.
     */
    suspend operator fun invoke() {
        try {
            // Sets the shared flag on the client before the loop starts, so other code on
            // TurnClient can see that a keep-alive loop is active.
            turnClient.isKeepAliveThreadRunning.set(true)
            TurnClient.logger.info(decryptString(-675228489, -675244256, STRING_KEY.toInt()))

            // The lifetime is checked only between rounds, so a round that has already started
            // runs to completion before the loop notices the lifetime has ended.
            while (lifetime.isAlive) {
                // delay is cancellable, so cancelling the coroutine while it waits here ends up in
                // the CancellationException branch below.
                delay(refreshDelay)
                refreshKeepAlive()
            }
            TurnClient.logger.info(decryptString(-675228482, 675249283, STRING_KEY.toInt()))
        } catch (e: CancellationException) {
            TurnClient.logger.info(decryptString(-675228484, 675218413, STRING_KEY.toInt()))
        } catch (e: InterruptedException) {
            TurnClient.logger.info(decryptString(-675228483, 675242350, STRING_KEY.toInt()))
        } catch (e: Throwable) {
            // Errors that escape refreshKeepAlive end the loop for good, since the catch sits
            // outside the while.
            TurnClient.logger.error(decryptString(-675228485, -675236084, STRING_KEY.toInt()) + e.message, e)
        }
    }

    /**
     * Performs one keep-alive round. Every early exit and every failure stays inside this method,
     * so the caller's loop simply waits for the next round.
     */
    private suspend fun refreshKeepAlive() {
        TurnClient.logger.debug { decryptString(-675228490, -675218113, STRING_KEY.toInt()) }
        // Read once into a local so that the null check, the lifetime check and the refresh
        // decision all use the same allocation snapshot, even if the client swaps its allocation
        // meanwhile.
        val allocationInfo: AllocationInfo? = turnClient.activeAllocationOrNull
        // The lambda form of debug builds the message only when debug logging is on, which avoids
        // string work on every round.
        TurnClient.logger.debug {
            decryptString(-675228491, 675236025, STRING_KEY.toInt()) + allocationInfo?.relayedAddress
        }
        // No allocation means nothing to refresh this round. The loop keeps running and checks
        // again after the next delay.
        if (allocationInfo == null) {
            TurnClient.logger.info(decryptString(-675228492, 675217717, STRING_KEY.toInt()))
            return
        }

        // An allocation whose own lifetime has ended is skipped, not refreshed.
        if (allocationInfo.lifetime.isNotAlive) {
            TurnClient.logger.info(decryptString(-675228493, -675245387, STRING_KEY.toInt()))
            return
        }

        try {
            // The allocation is refreshed only when it says so. Channel bindings are checked on
            // every round either way.
            if (allocationInfo.isRefreshRequired) {
                turnClient.refreshAllocation()
            }
            TurnClient.logger.debug { decryptString(-675228494, -675247618, STRING_KEY.toInt()) }

            // Walks every entry of the socket's channel map. A binding that reports
            // isRefreshRequired is renewed by binding the same channel number to the same peer
            // again.
            for (channelInfo in turnClient.socket.peersByChannel.values) {
                if (channelInfo.isRefreshRequired) {
                    // The peer address is wrapped as a UDP transport address for the bind request.
                    turnClient.channelBind(channelInfo.channelNumber, TransportAddress(channelInfo.peerAddress, Transport.UDP))
                }
            }
        } catch (e: TurnError) {
            TurnClient.logger.error(decryptString(-675228496, -675235592, STRING_KEY.toInt()) + e.message, e)
        } catch (e: Throwable) {
            TurnClient.logger.error(decryptString(-675228481, -675236980, STRING_KEY.toInt()) + e.message, e)
        }
    }

    companion object {
        /**
         * Passed as the key argument to decryptString through toInt, which keeps only the low 32
         * bits of this Long.
         */
        private const val STRING_KEY = 119529615079129L

        /**
         * Holds the raw entries unpacked in init, indexed the same way as decryptedStrings.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Cache for decoded entries. A null slot means that entry has not been decoded yet.
         */
        private val decryptedStrings: Array<String?>

        // Unpacks the obfuscated string table: each chunk is prefixed by its length
        // and XOR-masked with a per-blob key and a 7-step rotating mask.
        init {
            // The table has 14 slots, so every index produced in decryptString must fall in 0..13.
            val strings = arrayOfNulls<String>(14)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            // The first chunk length is the character code of '8'. After that, each chunk's length
            // is read from the character just after the previous chunk.
            var chunkLength = '8'.code
            var position = -1
            var blobKey = 87
            var secondBlob = false
            while (true) {
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // The mask cycles through seven fixed values by position modulo 7 and is
                    // combined with the per-blob key, so position 7 reuses the mask from position
                    // 0.
                    val mask = when (j % 7) {
                        0 -> 41
                        1 -> 25
                        2 -> 49
                        3 -> 29
                        4 -> 114
                        5 -> 76
                        else -> 35
                    }
                    // Each character is XORed with blobKey xor mask. Applying the same XOR again
                    // would restore the original character.
                    chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // Interned so that equal entries share one String instance.
                strings[count++] = String(chars).intern()
                // After this step position points at the length character of the next chunk, which
                // the loop's position++ then skips.
                position += chunkLength
                // More data in the current blob means its next chunk length is read here and
                // unpacking continues.
                if (position < blobLength) {
                    chunkLength = blob[position].code
                    continue
                }
                // Stops after the second blob is done, so at most two blobs are unpacked.
                if (secondBlob) {
                    break
                }
                // Switches to the second blob, with its own first chunk length and its own key,
                // and restarts position just before its start.
                blob = ""
                blobLength = blob.length
                chunkLength = '='.code
                position = -1
                blobKey = 108
                secondBlob = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(14)
        }

        // Decodes and caches an entry of the string table.
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // The index is id XORed with key and a fixed constant, keeping only the low 16 bits.
            // Only results below 14 address a slot in the arrays.
            val index = (id xor key xor 0xffffe26e.toInt()) and 0xffff
            // Decoding happens once per entry. Later calls return the cached String.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The starting offset comes from a fixed 256-entry table keyed by the low byte of
                // the entry's first character.
                val offset: Int = when (chars[0].code and 255) {
                    0 -> 159
                    1 -> 188
                    2 -> 23
                    3 -> 57
                    4 -> 54
                    5 -> 186
                    6 -> 179
                    7 -> 122
                    8 -> 46
                    9 -> 100
                    10 -> 37
                    11 -> 73
                    12 -> 28
                    13 -> 99
                    14 -> 246
                    15 -> 22
                    16 -> 124
                    17 -> 192
                    18 -> 245
                    19 -> 167
                    20 -> 151
                    21 -> 123
                    22 -> 110
                    23 -> 120
                    24 -> 102
                    25 -> 162
                    26 -> 18
                    27 -> 11
                    28 -> 38
                    29 -> 207
                    30 -> 153
                    31 -> 112
                    32 -> 244
                    33 -> 142
                    34 -> 16
                    35 -> 211
                    36 -> 224
                    37 -> 185
                    38 -> 181
                    39 -> 235
                    40 -> 176
                    41 -> 232
                    42 -> 239
                    43 -> 227
                    44 -> 5
                    45 -> 33
                    46 -> 83
                    47 -> 241
                    48 -> 140
                    49 -> 75
                    50 -> 116
                    51 -> 236
                    52 -> 216
                    53 -> 196
                    54 -> 248
                    55 -> 125
                    56 -> 93
                    57 -> 168
                    58 -> 203
                    59 -> 178
                    60 -> 253
                    61 -> 189
                    62 -> 191
                    63 -> 10
                    64 -> 44
                    65 -> 90
                    66 -> 225
                    67 -> 157
                    68 -> 53
                    69 -> 234
                    70 -> 31
                    71 -> 49
                    72 -> 146
                    73 -> 163
                    74 -> 131
                    75 -> 15
                    76 -> 136
                    77 -> 145
                    78 -> 17
                    79 -> 149
                    80 -> 27
                    81 -> 152
                    82 -> 12
                    83 -> 101
                    84 -> 25
                    85 -> 4
                    86 -> 243
                    87 -> 210
                    88 -> 129
                    89 -> 66
                    90 -> 39
                    91 -> 215
                    92 -> 222
                    93 -> 81
                    94 -> 14
                    95 -> 40
                    96 -> 193
                    97 -> 164
                    98 -> 97
                    99 -> 174
                    100 -> 109
                    101 -> 137
                    102 -> 6
                    103 -> 219
                    104 -> 59
                    105 -> 135
                    106 -> 84
                    107 -> 118
                    108 -> 74
                    109 -> 156
                    110 -> 141
                    111 -> 96
                    112 -> 80
                    113 -> 220
                    114 -> 150
                    115 -> 36
                    116 -> 228
                    117 -> 177
                    118 -> 242
                    119 -> 62
                    120 -> 169
                    121 -> 194
                    122 -> 252
                    123 -> 223
                    124 -> 212
                    125 -> 106
                    126 -> 69
                    127 -> 121
                    128 -> 70
                    129 -> 79
                    130 -> 133
                    131 -> 67
                    132 -> 200
                    133 -> 217
                    134 -> 89
                    135 -> 103
                    136 -> 35
                    137 -> 68
                    138 -> 64
                    139 -> 254
                    140 -> 21
                    141 -> 42
                    142 -> 238
                    143 -> 20
                    144 -> 24
                    145 -> 105
                    146 -> 182
                    147 -> 247
                    148 -> 250
                    149 -> 52
                    150 -> 237
                    151 -> 171
                    152 -> 51
                    153 -> 155
                    154 -> 56
                    155 -> 0
                    156 -> 180
                    157 -> 82
                    158 -> 47
                    159 -> 249
                    160 -> 2
                    161 -> 63
                    162 -> 19
                    163 -> 117
                    164 -> 108
                    165 -> 107
                    166 -> 77
                    167 -> 218
                    168 -> 58
                    169 -> 50
                    170 -> 143
                    171 -> 233
                    172 -> 32
                    173 -> 55
                    174 -> 187
                    175 -> 154
                    176 -> 226
                    177 -> 148
                    178 -> 29
                    179 -> 175
                    180 -> 208
                    181 -> 72
                    182 -> 86
                    183 -> 173
                    184 -> 172
                    185 -> 45
                    186 -> 198
                    187 -> 138
                    188 -> 197
                    189 -> 221
                    190 -> 184
                    191 -> 91
                    192 -> 88
                    193 -> 147
                    194 -> 94
                    195 -> 230
                    196 -> 60
                    197 -> 209
                    198 -> 92
                    199 -> 144
                    200 -> 214
                    201 -> 8
                    202 -> 231
                    203 -> 204
                    204 -> 9
                    205 -> 43
                    206 -> 183
                    207 -> 229
                    208 -> 213
                    209 -> 127
                    210 -> 41
                    211 -> 61
                    212 -> 114
                    213 -> 128
                    214 -> 134
                    215 -> 158
                    216 -> 170
                    217 -> 95
                    218 -> 161
                    219 -> 119
                    220 -> 78
                    221 -> 76
                    222 -> 85
                    223 -> 113
                    224 -> 132
                    225 -> 160
                    226 -> 48
                    227 -> 126
                    228 -> 205
                    229 -> 1
                    230 -> 190
                    231 -> 166
                    232 -> 251
                    233 -> 206
                    234 -> 255
                    235 -> 202
                    236 -> 240
                    237 -> 199
                    238 -> 34
                    239 -> 130
                    240 -> 71
                    241 -> 115
                    242 -> 104
                    243 -> 165
                    244 -> 111
                    245 -> 3
                    246 -> 87
                    247 -> 13
                    248 -> 195
                    249 -> 26
                    250 -> 7
                    251 -> 201
                    252 -> 65
                    253 -> 139
                    254 -> 30
                    else -> 98
                }
                // seed and key together choose the two starting keys: the low byte for even
                // positions and the next byte for odd positions.
                val mixed = seed xor key
                // Subtracting the offset can go below zero, so 256 is added back. For example, a
                // low byte of 10 and an offset of 50 give 10 - 50 = -40, then 216.
                var evenKey = (mixed and 255) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Takes bits 8 to 15 of mixed and applies the same wrap as the even key.
                var oddKey = ((mixed and 65535) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys that change independently. Each key
                // depends only on the characters already decoded at its own parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and XORed with the character
                        // just decoded. For example, key 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 255
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 255
                    }
                }
                // Interned and stored, so that later calls with the same index return this same
                // instance.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
