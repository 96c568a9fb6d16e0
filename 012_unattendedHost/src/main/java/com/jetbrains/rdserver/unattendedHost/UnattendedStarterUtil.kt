/*
 * Sets up the IDE to run as an unattended remote-development host and starts it. premain decides
 * whether the new UI should be overridden, based on a reflectively read property, the current
 * session name and whether a config file exists. It stores in needsToStoreNewUiInStart whether
 * start must persist that choice, then turns unattended mode on. start, a suspend function that
 * runs later, applies initial settings, parses port and listen address, hands restart arguments to
 * Restarter, and initialises unattended mode inside a telemetry span. Most literal text comes from
 * decrypt, which reads the table built by unpackStringTable and caches results in
 * decryptedStrings.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rdserver.port.FixedHostPort
import com.jetbrains.rdserver.port.HostPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

/**
 * A singleton whose only state is the two string arrays and needsToStoreNewUiInStart, so all
 * callers share them.
 */
object UnattendedStarterUtil {
  // Encrypted string table, unpacked once; entries are decrypted lazily by decrypt()
  private val encryptedStrings: Array<String?> = unpackStringTable()
  /**
   * Cache parallel to encryptedStrings and indexed by the same slot; a null entry means that slot
   * has not been decoded yet, so each slot is decoded at most once.
   */
  private val decryptedStrings = arrayOfNulls<String>(32)

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Written by premain and read by start, so premain must run first or start will skip persisting
   * the new UI value.
   */
  private var needsToStoreNewUiInStart = false

  internal fun premain() {
    // Only the low 32 bits of this key (toInt) reach decrypt, while resolveMethod receives the
    // full long.
    val stringKey = 100888566484416L
    val sessionName = UnattendedHostRemoteControlHandler.currentSessionName()
    val propertyArgs = ReflectiveCalls.packArguments(decrypt(-215305972, -215292575, stringKey.toInt()))
    val propertyGetter = ReflectiveCalls.resolveMethod(-3519757501154541402L, stringKey)
    val propertyValue = try {
      propertyGetter.invoke(null, *propertyArgs) as String?
    } catch (e: InvocationTargetException) {
      // Unwraps the reflection wrapper so callers see the exception thrown by the invoked method
      // itself.
      throw e.targetException
    }

    var newUiOverride = UnattendedModeManagerImpl.toBooleanWithNumerics(propertyValue)
    // Cases: no session with an explicit value keeps that value and only logs it. With a session
    // the value is replaced by whether the config file exists. With no session and no value, a
    // missing config file forces true and an existing one leaves it null.
    if (sessionName == null && newUiOverride != null) {
      logger.info(
        decrypt(-215305971, -215307604, stringKey.toInt()) + newUiOverride +
        decrypt(-215305970, -215305141, stringKey.toInt())
      )
    }
    else {
      val configPath = PathManager.getConfigDir().resolve(
        decrypt(-215305969, 215304426, stringKey.toInt())
      )
      val alreadyHasConfig = configPath.exists()
      if (sessionName != null) {
        newUiOverride = alreadyHasConfig
      }
      else if (!alreadyHasConfig) {
        logger.info(decrypt(-215305975, 215299570, stringKey.toInt()))
        newUiOverride = true
      }
    }

    if (sessionName != null) {
      // With a session nothing is overridden here; the flag only records that the chosen value
      // differs from the current UI, for start to persist.
      needsToStoreNewUiInStart = newUiOverride != ExperimentalUI.isNewUI()
    }
    else if (newUiOverride != null && newUiOverride != ExperimentalUI.isNewUI()) {
      // Without a session the override applies only when it differs from the current UI, e.g.
      // override true while isNewUI() is false overrides and sets the flag; a matching or null
      // value changes nothing.
      NewUiValue.overrideNewUiForOneRemDevSession(newUiOverride)
      needsToStoreNewUiInStart = true
    }

    // Runs last on every path, after the UI decision has been made.
    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  private fun setupInitialConfiguration() {
    val stringKey = 73894039781756L
    val sessionName = UnattendedHostRemoteControlHandler.currentSessionName()
    // The log line is written before the session check, so it appears even when the rest is
    // skipped.
    logger.info(decrypt(-872514122, 872542124, stringKey.toInt()))
    // With an active session no settings are touched; all three reflective calls below only run
    // without one.
    if (sessionName != null) return

    // Every call below goes through the same method id, each time with a different pair of
    // arguments; this first pair is applied only when all projects are to be trusted.
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArgs = ReflectiveCalls.packArguments(
        decrypt(-872514121, 872531386, stringKey.toInt()),
        decrypt(-872514120, 872526660, stringKey.toInt())
      )
      val trustSetter = ReflectiveCalls.resolveMethod(308365680328763722L, stringKey)
      try {
        trustSetter.invoke(null, *trustArgs)
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val firstArgs = ReflectiveCalls.packArguments(
      decrypt(-872514119, 872531014, stringKey.toInt()),
      decrypt(-872514118, -872524853, stringKey.toInt())
    )
    val firstSetter = ReflectiveCalls.resolveMethod(308365680328763722L, stringKey)
    try {
      firstSetter.invoke(null, *firstArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val secondArgs = ReflectiveCalls.packArguments(
      decrypt(-872514117, 872515934, stringKey.toInt()),
      decrypt(-872514116, 872515319, stringKey.toInt())
    )
    val secondSetter = ReflectiveCalls.resolveMethod(308365680328763722L, stringKey)
    try {
      secondSetter.invoke(null, *secondArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    val unattendedOptions = buildCommonRemoteModeCliOptions()
    // With stopAtNonOption set to true, the Commons CLI DefaultParser stops at the first token it
    // does not recognise and returns that token and everything after it in args, so only the
    // options declared by buildCommonRemoteModeCliOptions are removed.
    return parser.parse(
      unattendedOptions,
      args.toTypedArray(),
      true
    ).args
  }

  internal suspend fun start(defaultPort: HostPort, args: List<String>, overrideOptionSet: Options? = null) {
    val stringKey = 133137860227308L
    val sessionName = UnattendedHostRemoteControlHandler.currentSessionName()
    val isHeadless = application.isHeadlessEnvironment

    if (isHeadless) {
      IconManager.activate(null)
    }

    // Initial settings are applied before the install path check and before the command line is
    // parsed.
    setupInitialConfiguration()

    CustomInstallPathHelper.checkPath()

    if (needsToStoreNewUiInStart) {
      // Runs on the EDT with any modality, so it is not held back by an open modal dialog.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        NewUiValue.initCurrentValueFileLazily()
      }
    }

    val commandLine = DefaultParser().parse(
      overrideOptionSet ?: buildCommonRemoteModeCliOptions(),
      args.toTypedArray(),
      overrideOptionSet == null
    )
    // An absent value falls back to defaultPort; a value of 5990 gives FixedHostPort(5990); a
    // non-numeric value makes parseInt throw NumberFormatException.
    val port = commandLine.getOptionValue('p')?.let {
      FixedHostPort(Integer.parseInt(it))
    } ?: defaultPort

    // getByName may resolve a host name and throws UnknownHostException when it cannot; an absent
    // option leaves host null.
    val host = commandLine.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Starts with one fixed entry, then appends a flag and the raw value for each option given,
    // address first and port second, so a restart reuses the same listen address and port.
    val mainAppArgs = mutableListOf<String>(decrypt(-1831007184, -1831002002, stringKey.toInt()))
    commandLine.getOptionValue('l')?.let {
      mainAppArgs.addAll(listOf(decrypt(-1831007183, 1830990322, stringKey.toInt()), it))
    }

    commandLine.getOptionValue('p')?.let {
      mainAppArgs.addAll(listOf(decrypt(-1831007182, -1831004672, stringKey.toInt()), it))
    }

    Restarter.setMainAppArgs(mainAppArgs)

    val spanBuilder = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decrypt(-1831007181, 1830988622, stringKey.toInt()))

    // makeCurrent makes telemetry started during initialisation nest under this span until the use
    // block closes.
    val span = spanBuilder.startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(host, port)
        // The non-null assertion throws if initUnattendedMode leaves no direct link; the link is
        // printed to standard output and logged, each with its own prefix.
        UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!.let {
          val outputMessage = decrypt(-1831007178, -1830979260, stringKey.toInt()) + it
          println(outputMessage)
          logger.info(decrypt(-1831007177, 1830992079, stringKey.toInt()) + it)
        }
      }
    } catch (t: Throwable) {
      // Cancellation is rethrown without marking the span as failed, so cancelling is not reported
      // as an error; any other throwable sets ERROR and is rethrown, and finally ends the span in
      // both cases.
      if (t is CancellationException) {
        throw t
      }
      span.setStatus(StatusCode.ERROR)
      throw t
    } finally {
      span.end()
    }
  }

  /**
   * Declares two options, each with an empty short name, a long name, a description and one named
   * argument. stripRemoteDevArguments uses the set, and start uses it when no override set is
   * given.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val stringKey = 105737608872095L
    return Options().apply {
      addOption(
        Option.builder("")
          .longOpt(decrypt(-190989238, 191002082, stringKey.toInt()))
          .desc(decrypt(-190989239, -191001738, stringKey.toInt()))
          .hasArg()
          .argName(decrypt(-190989240, -190992428, stringKey.toInt()))
          .build()
      )
      addOption(
        Option.builder("")
          .longOpt(decrypt(-190989233, 190993948, stringKey.toInt()))
          .desc(decrypt(-190989234, 190997764, stringKey.toInt()))
          .hasArg()
          .argName(decrypt(-190989235, -191002052, stringKey.toInt()))
          .build()
      )
    }
  }

  // Splits the packed blocks into length-prefixed entries and removes the per-block XOR mask
  private fun unpackStringTable(): Array<String?> {
    // For each block, the first entry's length is given, and each later entry's length is the code
    // of the char just before it. index starts at -1 and is increased before every read, so it
    // first reads from 0. After each read it then lands on the next length char, and the loop
    // stops once that would pass the end of the block.
    val table = arrayOfNulls<String>(32)
    var count = 0
    for ((packed, firstLength, blockKey) in listOf(Triple("", 25, 52), Triple("", 4, 5))) {
      var index = -1
      var length = firstLength
      while (true) {
        index++
        val chars = packed.substring(index, index + length).toCharArray()
        var position = 0
        do {
          // The mask cycles with period 7 and is combined with the block key, e.g. position 8
          // gives 8 % 7 = 1, mask 55, and with block key 52 the char is XORed with 52 xor 55 = 3.
          val mask = when (position % 7) {
            0 -> 24
            1 -> 55
            2 -> 32
            3 -> 73
            4 -> 49
            5 -> 119
            else -> 111
          }
          chars[position] = (chars[position].code xor (blockKey xor mask)).toChar()
          position++
        } while (position < chars.size)
        table[count++] = String(chars).intern()
        index += length
        if (index >= packed.length) break
        length = packed[index].code
      }
    }
    return table
  }

  // Decrypts and caches one table entry; the two running keys alternate over even and odd characters
  private fun decrypt(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, so the slot is derived from id and key together rather than
    // from id alone.
    val slot = (id xor key xor 0x7ccc) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first stored char, 0 to 255, selects a shift through this fixed
      // substitution; the else branch covers only 255.
      val shift = when (chars[0].code and 0xff) {
        0 -> 83
        1 -> 77
        2 -> 239
        3 -> 205
        4 -> 129
        5 -> 52
        6 -> 31
        7 -> 57
        8 -> 10
        9 -> 171
        10 -> 122
        11 -> 187
        12 -> 195
        13 -> 48
        14 -> 12
        15 -> 188
        16 -> 44
        17 -> 113
        18 -> 89
        19 -> 196
        20 -> 1
        21 -> 137
        22 -> 241
        23 -> 161
        24 -> 197
        25 -> 74
        26 -> 46
        27 -> 97
        28 -> 108
        29 -> 248
        30 -> 124
        31 -> 165
        32 -> 204
        33 -> 101
        34 -> 177
        35 -> 224
        36 -> 190
        37 -> 103
        38 -> 35
        39 -> 179
        40 -> 231
        41 -> 219
        42 -> 128
        43 -> 149
        44 -> 41
        45 -> 29
        46 -> 40
        47 -> 240
        48 -> 69
        49 -> 209
        50 -> 98
        51 -> 183
        52 -> 21
        53 -> 220
        54 -> 37
        55 -> 250
        56 -> 127
        57 -> 230
        58 -> 19
        59 -> 107
        60 -> 45
        61 -> 157
        62 -> 218
        63 -> 82
        64 -> 143
        65 -> 14
        66 -> 56
        67 -> 90
        68 -> 234
        69 -> 110
        70 -> 71
        71 -> 53
        72 -> 94
        73 -> 168
        74 -> 20
        75 -> 49
        76 -> 201
        77 -> 130
        78 -> 189
        79 -> 203
        80 -> 173
        81 -> 84
        82 -> 109
        83 -> 236
        84 -> 2
        85 -> 191
        86 -> 135
        87 -> 99
        88 -> 32
        89 -> 100
        90 -> 247
        91 -> 182
        92 -> 193
        93 -> 138
        94 -> 59
        95 -> 22
        96 -> 92
        97 -> 141
        98 -> 181
        99 -> 55
        100 -> 63
        101 -> 245
        102 -> 47
        103 -> 178
        104 -> 164
        105 -> 153
        106 -> 139
        107 -> 167
        108 -> 146
        109 -> 151
        110 -> 208
        111 -> 11
        112 -> 253
        113 -> 160
        114 -> 227
        115 -> 26
        116 -> 244
        117 -> 68
        118 -> 180
        119 -> 93
        120 -> 67
        121 -> 200
        122 -> 232
        123 -> 223
        124 -> 112
        125 -> 159
        126 -> 206
        127 -> 186
        128 -> 217
        129 -> 136
        130 -> 211
        131 -> 79
        132 -> 102
        133 -> 242
        134 -> 147
        135 -> 185
        136 -> 238
        137 -> 155
        138 -> 170
        139 -> 144
        140 -> 3
        141 -> 8
        142 -> 163
        143 -> 16
        144 -> 192
        145 -> 34
        146 -> 58
        147 -> 235
        148 -> 254
        149 -> 194
        150 -> 123
        151 -> 42
        152 -> 140
        153 -> 62
        154 -> 184
        155 -> 215
        156 -> 210
        157 -> 145
        158 -> 106
        159 -> 36
        160 -> 120
        161 -> 221
        162 -> 9
        163 -> 119
        164 -> 150
        165 -> 176
        166 -> 121
        167 -> 174
        168 -> 72
        169 -> 134
        170 -> 255
        171 -> 24
        172 -> 61
        173 -> 214
        174 -> 64
        175 -> 166
        176 -> 117
        177 -> 243
        178 -> 126
        179 -> 152
        180 -> 54
        181 -> 105
        182 -> 81
        183 -> 33
        184 -> 148
        185 -> 76
        186 -> 216
        187 -> 115
        188 -> 91
        189 -> 133
        190 -> 118
        191 -> 6
        192 -> 25
        193 -> 75
        194 -> 131
        195 -> 226
        196 -> 114
        197 -> 51
        198 -> 229
        199 -> 228
        200 -> 50
        201 -> 212
        202 -> 23
        203 -> 162
        204 -> 222
        205 -> 86
        206 -> 4
        207 -> 199
        208 -> 30
        209 -> 116
        210 -> 27
        211 -> 169
        212 -> 7
        213 -> 60
        214 -> 96
        215 -> 38
        216 -> 156
        217 -> 237
        218 -> 104
        219 -> 111
        220 -> 70
        221 -> 0
        222 -> 5
        223 -> 73
        224 -> 87
        225 -> 13
        226 -> 198
        227 -> 132
        228 -> 85
        229 -> 158
        230 -> 172
        231 -> 252
        232 -> 66
        233 -> 142
        234 -> 233
        235 -> 17
        236 -> 225
        237 -> 18
        238 -> 28
        239 -> 175
        240 -> 65
        241 -> 213
        242 -> 78
        243 -> 246
        244 -> 154
        245 -> 88
        246 -> 39
        247 -> 95
        248 -> 15
        249 -> 251
        250 -> 249
        251 -> 125
        252 -> 207
        253 -> 202
        254 -> 80
        else -> 43
      }
      // The even key is the low byte of seed xor key minus the shift, and the odd key is the next
      // byte minus the shift, each wrapped into 0..255, e.g. low byte 10 with shift 83 gives -73,
      // then 183.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each char is decoded, its key is rotated right by 3 within 8 bits and XORed with
          // the decoded char. Each output therefore depends on every earlier char of the same
          // parity, so decoding must run in order from position 0.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interning lets equal decoded strings share one instance.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
