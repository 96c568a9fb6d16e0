/*
 * Checks whether a forwarded port may be added next to an existing list of ports. It returns null
 * when the port is acceptable, or a PortForwardingResult describing the first problem found.
 * validatePort picks a checker from the port's configuration kind. The direct and reverse checkers
 * each test the valid range, then an existing forwarding clash, then a direct/reverse pair that
 * would loop back on itself; exposed ports get only the range test. Error and debug message texts
 * come from an encoded string table, which is built once when the object loads and decoded lazily
 * into a per-slot cache.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
    /**
     * Filled once at object initialisation, before decryptedStrings and logger. decryptString
     * reads it by slot, and the !! there fails if that slot was left null.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache of decoded texts with the same eight slots as encryptedStrings; a filled slot is
     * returned without decoding it again.
     */
    private val decryptedStrings = arrayOfNulls<String>(8)
    private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

    /**
     * Returns null when the port passes every check for its kind. The order of the when branches
     * matters: a configuration that matches the direct test and a later test is treated as direct.
     * A configuration of none of the four kinds throws IllegalStateException, with its class name
     * appended to the decoded message.
     */
    fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
        // Long.toInt keeps only the low 32 bits. decryptString combines this value with its index
        // and seed arguments to pick the slot and derive the keys.
        val stringKey = 22227997598018L.toInt()
        val configuration = port.configuration
        val result = when {
            isGlobalForwardedPort(configuration) || isPerClientDirectForwardedPort(configuration) ->
                validateDirectPort(ports, port)

            isPerClientReversedForwardedPort(configuration) ->
                validateReversePort(ports, port)

            isExposedPort(configuration) ->
                validateExposedPort(port)

            else ->
                error(decryptString(-1541837613, -1541842348, stringKey) + configuration::class.simpleName)
        }
        // The lambda form builds the message, decoding included, only when debug logging is
        // enabled.
        logger.debug { decryptString(-1541837614, 1541843526, stringKey) + result }
        return result
    }

    /**
     * Public, and also used by all three checkers. Null means the number lies inside
     * PortForwardingConfiguration.validPortsRange; otherwise the result carries both the rejected
     * number and that range for reporting.
     */
    fun validatePortInRange(portNumber: Int): PortForwardingResult? {
        val validRange = PortForwardingConfiguration.validPortsRange
        return if (portNumber in validRange) {
            null
        } else {
            PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: range, then an existing backend
     * forwarding for the same target number, then a cycle with a reverse port. A port that is both
     * out of range and a duplicate is therefore reported as out of range.
     */
    private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
        val stringKey = 105787969992644L.toInt()
        // validatePort already routes only global or per-client direct ports here, so this throws
        // IllegalArgumentException only when the method is called directly with another kind.
        require(
            isGlobalForwardedPort(forwardedPort.configuration) ||
                    isPerClientDirectForwardedPort(forwardedPort.configuration)
        ) {
            decryptString(1369487955, -1369493431, stringKey) + forwardedPort.configuration.javaClass.simpleName
        }
        val portNumber = forwardedPort.targetPortNumber
        validatePortInRange(portNumber)?.let {
            return it
        }
        if (with(ForwardedPortsFilter) { ports.filterBackendForwardedPorts(portNumber) }.isNotEmpty()) {
            return PortForwardingResult.PortAlreadyForwarded(portNumber)
        }
        if (isBackendCyclicForwarding(ports, portNumber)) {
            return PortForwardingResult.CyclicForwardingError(portNumber)
        }
        return null
    }

    /**
     * Mirrors validateDirectPort for per-client reversed ports, using the frontend filter for
     * duplicates and the frontend cycle test.
     */
    private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
        val stringKey = 1910700232912L.toInt()
        require(isPerClientReversedForwardedPort(forwardedPort.configuration)) {
            decryptString(560209222, 560215984, stringKey) + forwardedPort.configuration.javaClass.simpleName
        }
        val portNumber = forwardedPort.targetPortNumber
        validatePortInRange(portNumber)?.let {
            return it
        }
        if (with(ForwardedPortsFilter) { ports.filterFrontendForwardedPorts(portNumber) }.isNotEmpty()) {
            return PortForwardingResult.PortAlreadyForwarded(portNumber)
        }
        if (isFrontendCyclicForwarding(ports, portNumber)) {
            return PortForwardingResult.CyclicForwardingError(portNumber)
        }
        return null
    }

    /**
     * Exposed ports are only range-checked; duplicates and cycles against the list are not
     * considered.
     */
    private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
        val stringKey = 1471023877966L.toInt()
        require(isExposedPort(forwardedPort.configuration)) {
            decryptString(-2145074469, -2145070256, stringKey) + forwardedPort.configuration::class.simpleName
        }
        val portNumber = forwardedPort.targetPortNumber
        return validatePortInRange(portNumber)
    }

    private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
        return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)
    }

    /**
     * Selects direct ports by target number and reverse ports by counterpart number, both matching
     * portNumber. It then lets isPortsCauseCyclicForwarding compare the other ends of each pair.
     * The two early returns skip the pairwise scan when either side is empty; otherwise the scan
     * makes directs times reverses comparisons.
     */
    private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
        val directs = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, portNumber) }
        if (directs.isEmpty()) return false
        val reverses = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, portNumber) }
        if (reverses.isEmpty()) return false
        return directs.any { direct ->
            reverses.any { reverse ->
                isPortsCauseCyclicForwarding(direct, reverse)
            }
        }
    }

    /**
     * Same pairwise test as isBackendCyclicForwarding with the roles swapped: direct ports are
     * selected by counterpart number and reverse ports by target number.
     */
    private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
        val directs = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, portNumber) }
        if (directs.isEmpty()) return false
        val reverses = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, portNumber) }
        if (reverses.isEmpty()) return false
        return directs.any { direct ->
            reverses.any { reverse ->
                isPortsCauseCyclicForwarding(direct, reverse)
            }
        }
    }

    /**
     * A pair loops when each port's target is the other port's counterpart. Example: a direct port
     * with target 8080 and counterpart 9090, and a reverse port with counterpart 8080 and target
     * 9090, give first = 9090 and second = 9090, so the result is true. With reverse target 9091
     * the result is false. With reverse counterpart 8081 the else branch returns false at once.
     */
    private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
        val first: Int
        val second: Int
        when {
            directPort.targetPortNumber == reversePort.counterpartPortNumber -> {
                first = directPort.counterpartPortNumber
                second = reversePort.targetPortNumber
            }

            else -> {
                return false
            }
        }
        return first == second
    }

    // Builds the table of encoded string constants from the embedded blobs.
    private fun loadEncryptedStrings(): Array<String?> {
        val strings = arrayOfNulls<String>(8)
        var count = 0
        var blob = ""
        // Each chunk's length is stored as the character just after the previous chunk. The first
        // length is fixed here, and the second blob's first length is set further down.
        var chunkLength = 5
        var xorKey = 56
        var lastBlob = false
        var position = -1
        while (true) {
            position++
            val chars = blob.substring(position, position + chunkLength).toCharArray()
            var j = 0
            do {
                // Each character is XORed with the blob's key combined with a mask that repeats
                // every seven positions.
                chars[j] = (chars[j].code xor (xorKey xor chunkMask(j % 7))).toChar()
                j++
            } while (j < chars.size)
            // count is not bounded here, so the blobs together must hold at most eight chunks or
            // this store throws.
            strings[count++] = String(chars).intern()
            position += chunkLength
            // If more data follows, the character at position gives the next chunk length, and the
            // ++ at the start of the loop moves position past it.
            if (position < blob.length) {
                chunkLength = blob[position].code
                continue
            }
            // The loop ends once the second blob has been consumed. Otherwise the state is reset
            // to read the second blob with its own key and first length.
            if (lastBlob) break
            blob = ""
            chunkLength = 'C'.code
            xorKey = 29
            position = -1
            lastBlob = true
        }
        return strings
    }

    /**
     * Called with j % 7, so the else branch covers only position 6.
     */
    private fun chunkMask(position: Int): Int = when (position) {
        0 -> 15
        1 -> 79
        2 -> 117
        3 -> 54
        4 -> 64
        5 -> 54
        else -> 87
    }

    // Decodes one entry of the string table on first use and caches it.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
        // Only the low 16 bits select the slot, so the three arguments must combine to a value
        // from 0 to 7 or the array access throws.
        val slot = (index xor key xor 0xffffcd93.toInt()) and 0xffff
        decryptedStrings[slot]?.let { return it }
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks an offset from the table in
        // substitutionOffset.
        val offset = substitutionOffset(chars[0].code and 0xff)
        val mixed = seed xor key
        // The low byte of seed xor key starts the even-index key, and the next byte starts the
        // odd-index key. Each is reduced by offset and wrapped into 0..255; for example, a byte of
        // 10 with offset 200 gives -190, which wraps to 66.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
            oddKey += 256
        }
        for (j in chars.indices) {
            if (j % 2 == 0) {
                chars[j] = (chars[j].code xor evenKey).toChar()
                // Infix operators apply left to right, so this is an 8-bit rotate right by three
                // followed by an XOR with the just-decoded character; a key of 1 becomes 32 before
                // the XOR. Each key therefore depends on every earlier character of its parity.
                evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
            } else {
                chars[j] = (chars[j].code xor oddKey).toChar()
                oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
            }
        }
        val decoded = String(chars).intern()
        decryptedStrings[slot] = decoded
        return decoded
    }

    /**
     * Maps each byte value 0..254 explicitly and 255 through the else branch, so every possible
     * low byte of the first character has an offset.
     */
    private fun substitutionOffset(value: Int): Int = when (value) {
        0 -> 64
        1 -> 248
        2 -> 196
        3 -> 191
        4 -> 210
        5 -> 122
        6 -> 76
        7 -> 119
        8 -> 213
        9 -> 237
        10 -> 125
        11 -> 29
        12 -> 158
        13 -> 185
        14 -> 143
        15 -> 201
        16 -> 209
        17 -> 49
        18 -> 162
        19 -> 73
        20 -> 95
        21 -> 103
        22 -> 164
        23 -> 6
        24 -> 167
        25 -> 26
        26 -> 48
        27 -> 242
        28 -> 187
        29 -> 217
        30 -> 222
        31 -> 98
        32 -> 89
        33 -> 55
        34 -> 59
        35 -> 149
        36 -> 200
        37 -> 206
        38 -> 219
        39 -> 146
        40 -> 177
        41 -> 137
        42 -> 79
        43 -> 234
        44 -> 34
        45 -> 0
        46 -> 51
        47 -> 139
        48 -> 151
        49 -> 116
        50 -> 110
        51 -> 195
        52 -> 252
        53 -> 134
        54 -> 238
        55 -> 188
        56 -> 247
        57 -> 112
        58 -> 160
        59 -> 220
        60 -> 28
        61 -> 7
        62 -> 60
        63 -> 27
        64 -> 106
        65 -> 142
        66 -> 4
        67 -> 150
        68 -> 212
        69 -> 175
        70 -> 192
        71 -> 108
        72 -> 215
        73 -> 243
        74 -> 31
        75 -> 71
        76 -> 172
        77 -> 52
        78 -> 57
        79 -> 56
        80 -> 128
        81 -> 78
        82 -> 66
        83 -> 120
        84 -> 14
        85 -> 20
        86 -> 190
        87 -> 94
        88 -> 235
        89 -> 154
        90 -> 72
        91 -> 9
        92 -> 224
        93 -> 100
        94 -> 115
        95 -> 77
        96 -> 123
        97 -> 40
        98 -> 53
        99 -> 232
        100 -> 193
        101 -> 65
        102 -> 202
        103 -> 249
        104 -> 159
        105 -> 58
        106 -> 13
        107 -> 88
        108 -> 155
        109 -> 62
        110 -> 226
        111 -> 10
        112 -> 211
        113 -> 246
        114 -> 251
        115 -> 35
        116 -> 182
        117 -> 22
        118 -> 42
        119 -> 118
        120 -> 169
        121 -> 254
        122 -> 74
        123 -> 82
        124 -> 15
        125 -> 46
        126 -> 179
        127 -> 25
        128 -> 54
        129 -> 39
        130 -> 166
        131 -> 19
        132 -> 171
        133 -> 203
        134 -> 138
        135 -> 96
        136 -> 101
        137 -> 231
        138 -> 156
        139 -> 239
        140 -> 91
        141 -> 86
        142 -> 184
        143 -> 84
        144 -> 85
        145 -> 241
        146 -> 68
        147 -> 105
        148 -> 198
        149 -> 11
        150 -> 245
        151 -> 145
        152 -> 130
        153 -> 170
        154 -> 107
        155 -> 3
        156 -> 255
        157 -> 135
        158 -> 221
        159 -> 121
        160 -> 180
        161 -> 144
        162 -> 93
        163 -> 223
        164 -> 240
        165 -> 90
        166 -> 194
        167 -> 38
        168 -> 165
        169 -> 133
        170 -> 173
        171 -> 168
        172 -> 147
        173 -> 205
        174 -> 70
        175 -> 67
        176 -> 140
        177 -> 228
        178 -> 204
        179 -> 176
        180 -> 163
        181 -> 5
        182 -> 178
        183 -> 8
        184 -> 186
        185 -> 87
        186 -> 214
        187 -> 199
        188 -> 181
        189 -> 2
        190 -> 61
        191 -> 174
        192 -> 208
        193 -> 23
        194 -> 117
        195 -> 104
        196 -> 141
        197 -> 16
        198 -> 229
        199 -> 197
        200 -> 153
        201 -> 30
        202 -> 102
        203 -> 37
        204 -> 132
        205 -> 127
        206 -> 136
        207 -> 36
        208 -> 152
        209 -> 230
        210 -> 244
        211 -> 32
        212 -> 218
        213 -> 148
        214 -> 236
        215 -> 63
        216 -> 126
        217 -> 183
        218 -> 50
        219 -> 24
        220 -> 124
        221 -> 131
        222 -> 75
        223 -> 250
        224 -> 45
        225 -> 97
        226 -> 80
        227 -> 43
        228 -> 33
        229 -> 113
        230 -> 227
        231 -> 83
        232 -> 69
        233 -> 47
        234 -> 41
        235 -> 216
        236 -> 189
        237 -> 129
        238 -> 207
        239 -> 161
        240 -> 12
        241 -> 157
        242 -> 21
        243 -> 44
        244 -> 233
        245 -> 92
        246 -> 18
        247 -> 99
        248 -> 17
        249 -> 1
        250 -> 81
        251 -> 111
        252 -> 114
        253 -> 225
        254 -> 253
        else -> 109
    }
}
