/*
 * Runs once per JVM when a project opens and, if Code With Me is available, sets up a lobby server
 * from system properties and may write a handshake URI to a file. execute reads three system
 * properties: a port, a URL and an init-file path, and rejects a port and a path given together.
 * With a port, the project's LobbyServerManager gets that server. With an init path, any existing
 * file there is cleared, the settings' configuration flow is awaited until it leaves Loading, and
 * only a Public configuration leads to a handshake URI being requested and written to that path.
 * Every property name and message passes through decodeString, which relies on the companion's
 * string table having been loaded first.
 */
package com.intellij.cwm.coroutine

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.licensing.LobbyServerManager
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.writeText
import kotlin.text.toIntOrNull
import kotlinx.coroutines.flow.first

class CwmStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    try {
      // Availability is checked before the started flag, so a call while Code With Me is
      // unavailable does not use up the one-time run.
      if (!CodeWithMeAvailabilityService.isAvailable()) {
        return
      }
      // started lives in the companion, so getAndSet lets only the first project in this JVM that
      // gets this far run the setup; later or concurrent callers return at once.
      if (started.getAndSet(true)) {
        return
      }

      // Registers IdeaRdLoggerFactor as the ILoggerFactory through Statics before any lobby work
      // starts.
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // toIntOrNull turns a missing or non-numeric port property into null, so a malformed value
      // counts as no port instead of failing.
      val initialPort: Int? = System.getProperty(decodeString(-1314364550, 1314369794, RUN_STRING_KEY))?.toIntOrNull()
      val initialUrl: String? = System.getProperty(decodeString(-1314364549, -1314373661, RUN_STRING_KEY))
      // The init path is made absolute, so its parent and the later log lines refer to a full
      // location whatever the working directory is.
      val serverInit: Path? = System.getProperty(decodeString(-1314364552, 1314382641, RUN_STRING_KEY))?.let { Path.of(it).toAbsolutePath() }

      // A port and an init file must not be given together
      if (initialPort != null && serverInit != null) {
        // error throws IllegalStateException, which the catch at the end logs, so nothing below
        // runs.
        error(decodeString(-1314364551, -1314367045, RUN_STRING_KEY))
      }

      if (initialPort != null) {
        log.info(decodeString(-1314364546, -1314374307, RUN_STRING_KEY) + initialPort + decodeString(-1314364545, 1314379338, RUN_STRING_KEY) + initialUrl)
        // When the URL property is absent, a default URL from the string table is used with the
        // given port.
        LobbyServerManager.obtain(project).setServer(initialUrl ?: decodeString(-1314364548, -1314371809, RUN_STRING_KEY), initialPort)
      }

      if (serverInit == null) {
        // Without an init path the method ends here, after any port setup above.
        return
      }

      log.info(decodeString(-1314364547, 1314382355, RUN_STRING_KEY) + serverInit)

      if (Files.exists(serverInit)) {
        log.info(serverInit.toString() + decodeString(-1314364558, -1314372709, RUN_STRING_KEY))

        // An existing file at the init path is moved to a fresh temp file in the same directory
        // and then deleted, so the path is cleared before the handshake is written.
        val tmpServerInit = Files.createTempFile(serverInit.parent, "", decodeString(-1314364557, 1314374988, RUN_STRING_KEY)).toAbsolutePath()
        Files.move(serverInit, tmpServerInit)

        log.info(decodeString(-1314364554, 1314372311, RUN_STRING_KEY) + serverInit + decodeString(-1314364553, -1314372679, RUN_STRING_KEY) + tmpServerInit)

        Files.delete(tmpServerInit)

        log.info(decodeString(-1314364556, -1314386880, RUN_STRING_KEY) + tmpServerInit)
      }

      // The settings service comes from the application; a null result throws, with the class
      // name, its class loader and the current ClientId in the message.
      val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java) ?: throw RuntimeException(decodeString(-1314364555, -1314365922, RUN_STRING_KEY) + CodeWithMeSystemSettings::class.java.getName() + decodeString(-1314364566, 1314362239, RUN_STRING_KEY) + CodeWithMeSystemSettings::class.java.getClassLoader() + decodeString(-1314364565, 1314374120, RUN_STRING_KEY) + ClientId.currentOrNull + ')')

      // first suspends until the settings flow emits something other than Loading, so the when
      // sees the configuration in force after loading.
      when (val config = settings.currentConfig.first { it != LobbyServerConfiguration.Loading }) {
        // Disabled and Enterprise end setup with an exception that the outer catch logs; only
        // Public goes on.
        LobbyServerConfiguration.Disabled -> {
          error(decodeString(-1314364568, -1314371232, RUN_STRING_KEY))
        }

        is LobbyServerConfiguration.Enterprise -> {
          error(decodeString(-1314364567, -1314371534, RUN_STRING_KEY))
        }

        is LobbyServerConfiguration.Public -> {
          // If the Public lobby URL is still the editable default, an error is logged and a URL
          // from the string table is stored through setLobbyUrlToPropertiesComponent; config is
          // not reread, so the log below still shows the earlier URL.
          if (config.url.isEditable && config.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            log.error(decodeString(-1314364562, -1314367269, RUN_STRING_KEY))
            (ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java) ?: throw RuntimeException(decodeString(-1314364561, -1314374264, RUN_STRING_KEY) + CodeWithMeSystemSettings::class.java.getName() + decodeString(-1314364564, 1314374309, RUN_STRING_KEY) + CodeWithMeSystemSettings::class.java.getClassLoader() + decodeString(-1314364563, 1314375032, RUN_STRING_KEY) + ClientId.currentOrNull + ')')).setLobbyUrlToPropertiesComponent(URL(decodeString(-1314364574, 1314370087, RUN_STRING_KEY)))
          }

          log.info(decodeString(-1314364576, -1314377498, RUN_STRING_KEY) + config.url.serverURL)

          // Blocks the current thread for up to one minute waiting for the handshake URI; a
          // timeout or failed future throws into the outer catch and leaves the init file
          // unwritten.
          val handshake: URI = LobbyServerManager.obtain(project).requestUri().toCompletableFuture().get(1, TimeUnit.MINUTES)

          log.info(decodeString(-1314364575, -1314374807, RUN_STRING_KEY) + handshake + decodeString(-1314364570, -1314362653, RUN_STRING_KEY) + serverInit)

          // writeText writes UTF-8 and creates or truncates the file, so it holds only the URI
          // text.
          serverInit.writeText(handshake.toString())

          log.info(decodeString(-1314364572, 1314387948, RUN_STRING_KEY) + handshake + decodeString(-1314364571, 1314361641, RUN_STRING_KEY) + serverInit)
        }

        LobbyServerConfiguration.Loading -> {
          error(decodeString(-1314364573, -1314376983, RUN_STRING_KEY))
        }
      }
    }
    catch (e: Throwable) {
      // Every exception from the steps above, including the deliberate error calls, is logged here
      // with its message and not rethrown, so project startup continues.
      Logger.getInstance(javaClass).error(decodeString(-1314364582, 1314359905, RUN_STRING_KEY) + e.message, e)
    }
  }

  companion object {
    /**
     * INIT_STRING_KEY decodes the strings read during companion initialization; RUN_STRING_KEY
     * decodes those read inside execute.
     */
    private const val INIT_STRING_KEY = 1304209070
    private const val RUN_STRING_KEY = -1314389505

    /**
     * Starts at 82 and changes only through updateFlowState; getStateCode derives its result from
     * it.
     */
    private var flowState: Int = 82

    /**
     * Both arrays must be declared before the decoded fields below, because companion properties
     * initialize in declaration order and decodeString reads both arrays.
     */
    private val encryptedStrings: Array<String?> = loadStringTable()
    /**
     * Cache of decoded entries, one slot per table index, filled lazily by decodeString.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(38)

    @JvmField
    val configKeyOne: String = decodeString(1304216584, 1304219586, INIT_STRING_KEY)
    @JvmField
    val configKeyTwo: String = decodeString(1304216591, 1304221811, INIT_STRING_KEY)
    private val configKeyThree: String = decodeString(1304216590, 1304226462, INIT_STRING_KEY)

    private val log: Logger = Logger.getInstance(CwmStartupActivity::class.java)

    private val started: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    fun updateFlowState(state: Int) {
      flowState = state
    }

    @JvmStatic
    fun currentFlowState(): Int = flowState

    /**
     * Returns 56 when flowState is 0 and 0 for any other state.
     */
    @JvmStatic
    fun getStateCode(): Int = if (flowState == 0) 56 else 0

    // The string table is kept as two encrypted blocks of length-prefixed entries
    private fun loadStringTable(): Array<String?> {
      // Both blocks fill one 38-slot table; the second starts at the count the first returns, so
      // its entries follow straight after the first block's.
      val table = arrayOfNulls<String>(38)
      val count = decryptBlock("", 43, 82, table, 0)
      decryptBlock("", 28, 5, table, count)
      return table
    }

    /**
     * Splits data into entries: the first has length firstLength and each later one is preceded by
     * a char whose code is its length. Each char is XORed with key XOR a mask that cycles over
     * seven values by position, so position 9 uses the mask for 9 % 7 = 2. Entries are interned
     * into table from start, and the next free index is returned once offset reaches the end of
     * data.
     */
    private fun decryptBlock(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 73
            1 -> 84
            2 -> 66
            3 -> 26
            4 -> 77
            5 -> 97
            else -> 21
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) {
          return count
        }
        // The char after an entry gives the next entry's length and is skipped before reading.
        length = data[offset].code
        offset++
      }
    }

    // Decodes a table entry lazily and caches the result
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // The low 16 bits of id XOR key XOR 0x6285 pick the slot; a cached slot returns at once, so
      // salt matters only on the first decode of that slot.
      val index = (id xor key xor 0x6285) and 0xffff
      decodedStrings[index]?.let { return it }
      // The !! throws if the slot holds no entry; decoding works on a copy, so the stored entry
      // stays unchanged.
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first char selects a shift from a fixed 256-case lookup, with 255
      // falling to the else branch.
      val shift = when (chars[0].code and 0xff) {
        0 -> 224
        1 -> 96
        2 -> 46
        3 -> 57
        4 -> 48
        5 -> 9
        6 -> 205
        7 -> 76
        8 -> 209
        9 -> 168
        10 -> 26
        11 -> 219
        12 -> 23
        13 -> 201
        14 -> 138
        15 -> 121
        16 -> 176
        17 -> 69
        18 -> 53
        19 -> 248
        20 -> 194
        21 -> 124
        22 -> 254
        23 -> 190
        24 -> 193
        25 -> 169
        26 -> 216
        27 -> 178
        28 -> 189
        29 -> 37
        30 -> 253
        31 -> 241
        32 -> 213
        33 -> 136
        34 -> 188
        35 -> 106
        36 -> 131
        37 -> 147
        38 -> 43
        39 -> 97
        40 -> 7
        41 -> 166
        42 -> 92
        43 -> 211
        44 -> 165
        45 -> 174
        46 -> 159
        47 -> 63
        48 -> 10
        49 -> 127
        50 -> 115
        51 -> 29
        52 -> 212
        53 -> 34
        54 -> 243
        55 -> 214
        56 -> 102
        57 -> 50
        58 -> 45
        59 -> 247
        60 -> 163
        61 -> 2
        62 -> 137
        63 -> 120
        64 -> 91
        65 -> 52
        66 -> 110
        67 -> 94
        68 -> 223
        69 -> 202
        70 -> 246
        71 -> 160
        72 -> 179
        73 -> 109
        74 -> 1
        75 -> 185
        76 -> 156
        77 -> 139
        78 -> 80
        79 -> 215
        80 -> 225
        81 -> 235
        82 -> 59
        83 -> 104
        84 -> 40
        85 -> 149
        86 -> 74
        87 -> 86
        88 -> 93
        89 -> 89
        90 -> 129
        91 -> 68
        92 -> 16
        93 -> 117
        94 -> 161
        95 -> 183
        96 -> 128
        97 -> 98
        98 -> 206
        99 -> 226
        100 -> 237
        101 -> 13
        102 -> 4
        103 -> 87
        104 -> 28
        105 -> 79
        106 -> 25
        107 -> 210
        108 -> 240
        109 -> 73
        110 -> 31
        111 -> 58
        112 -> 116
        113 -> 239
        114 -> 171
        115 -> 22
        116 -> 60
        117 -> 245
        118 -> 155
        119 -> 238
        120 -> 255
        121 -> 82
        122 -> 103
        123 -> 150
        124 -> 130
        125 -> 199
        126 -> 32
        127 -> 231
        128 -> 114
        129 -> 78
        130 -> 21
        131 -> 101
        132 -> 126
        133 -> 191
        134 -> 11
        135 -> 218
        136 -> 170
        137 -> 135
        138 -> 0
        139 -> 71
        140 -> 158
        141 -> 196
        142 -> 33
        143 -> 167
        144 -> 157
        145 -> 72
        146 -> 85
        147 -> 207
        148 -> 112
        149 -> 64
        150 -> 232
        151 -> 244
        152 -> 187
        153 -> 47
        154 -> 42
        155 -> 177
        156 -> 108
        157 -> 146
        158 -> 204
        159 -> 162
        160 -> 56
        161 -> 81
        162 -> 236
        163 -> 83
        164 -> 8
        165 -> 151
        166 -> 217
        167 -> 105
        168 -> 234
        169 -> 20
        170 -> 164
        171 -> 44
        172 -> 230
        173 -> 145
        174 -> 111
        175 -> 148
        176 -> 144
        177 -> 15
        178 -> 182
        179 -> 65
        180 -> 192
        181 -> 242
        182 -> 249
        183 -> 27
        184 -> 123
        185 -> 18
        186 -> 24
        187 -> 141
        188 -> 77
        189 -> 251
        190 -> 208
        191 -> 250
        192 -> 62
        193 -> 152
        194 -> 227
        195 -> 229
        196 -> 197
        197 -> 88
        198 -> 173
        199 -> 5
        200 -> 17
        201 -> 49
        202 -> 133
        203 -> 125
        204 -> 122
        205 -> 180
        206 -> 51
        207 -> 70
        208 -> 198
        209 -> 14
        210 -> 36
        211 -> 3
        212 -> 228
        213 -> 222
        214 -> 100
        215 -> 221
        216 -> 35
        217 -> 184
        218 -> 134
        219 -> 181
        220 -> 99
        221 -> 41
        222 -> 95
        223 -> 140
        224 -> 66
        225 -> 153
        226 -> 39
        227 -> 61
        228 -> 200
        229 -> 203
        230 -> 6
        231 -> 132
        232 -> 67
        233 -> 19
        234 -> 142
        235 -> 30
        236 -> 113
        237 -> 143
        238 -> 38
        239 -> 154
        240 -> 220
        241 -> 195
        242 -> 84
        243 -> 107
        244 -> 175
        245 -> 75
        246 -> 55
        247 -> 233
        248 -> 90
        249 -> 252
        250 -> 172
        251 -> 54
        252 -> 119
        253 -> 186
        254 -> 118
        else -> 12
      }
      // salt XOR key gives two key bytes, the low byte for even positions and the next byte for
      // odd ones, each minus shift and wrapped into 0..255; a low byte of 10 with shift 46 gives
      // -36, then 220.
      val mixed = salt xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // After each char is decoded, its key is rotated right by three within eight bits and XORed
      // with the decoded char, so each output depends on all earlier chars of the same parity and
      // an entry must be decoded from start to end.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls for the same index return this instance without
      // decoding again.
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
}
