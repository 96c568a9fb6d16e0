/*
 * Starts the IDE as a windowed host that remote clients connect to, and prints the links they use.
 * premain and start run UnattendedStarterUtil before the IdeStarter base steps. The
 * openProjectIfNeeded override sends the launch arguments through processExternalCommandLine. That
 * method parses them, initializes unattended mode through UnattendedModeManagerImpl, prints the
 * process id and connection links, and may open a project. A zero exit code then reaches the
 * onConnectionInitialized hook, while a non-zero code shuts the application down. Every string
 * literal comes from a shared companion table through decryptString and is cached per slot on
 * first use.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.ide.commandNameFromExtension
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.use
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.ConnectionLinks
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.port.DefaultHostPort
import com.jetbrains.rdserver.port.FixedHostPort
import com.jetbrains.rdserver.port.HostPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.nio.file.Paths

/**
 * Starts the IDE as an unattended host:
 * - Parsing command line parameters
 * - Printing the connection links
 */
open class UnattendedHostStarter : IdeStarter() {
  /**
   * Property initializers run top to bottom, so encodedStrings and decodedStrings must stay
   * declared above cliPrefix and canonicalCommandName. Those two call decryptString during class
   * initialization and would hit unset arrays otherwise.
   */
  companion object {
    // Encoded string table, decoded lazily by decryptString
    private val encodedStrings: Array<String?> = readEncodedStrings()
    /**
     * Cache of resolved strings, sized 62 like the table, so any slot valid for one is valid for
     * the other. A slot outside 0..61 throws ArrayIndexOutOfBoundsException.
     */
    private val decodedStrings = arrayOfNulls<String>(62)

    /**
     * Protected and JvmStatic so subclasses write through the same logger instance.
     */
    @JvmStatic
    protected val logger = logger<UnattendedHostStarter>()

    /**
     * Resolved once when the companion is initialized and exposed as a plain static field to Java
     * callers.
     */
    @JvmField
    val cliPrefix = decryptString(2049905441, 2049927531, 124569181549903L.toInt())

    /**
     * Built once and shared. start hands it to UnattendedStarterUtil, and
     * processExternalCommandLine parses against it and passes it to the help printer, so both
     * paths see one option set.
     */
    val cliOptions = buildNoLobbyStarterCliOptions()

    @JvmField
    val canonicalCommandName = decryptString(2049905440, 2049927316, 124569181549903L.toInt())

    private const val RENEW_TIMEOUT = 300000L

    /**
     * Relative paths resolve against the JVM working directory, not against any currentDirectory
     * argument. Null passes through so that absent positional arguments stay null.
     */
    private fun String?.ensureAbsolutePath(): String? {
      if (this == null) return null
      return Paths.get(this).toAbsolutePath().toString()
    }

    /**
     * Reads each blob as a run of length-prefixed chunks. It transforms every chunk character by
     * character and stores the results in the table in reading order, across both blobs.
     */
    private fun readEncodedStrings(): Array<String?> {
      val result = arrayOfNulls<String>(62)
      var count = 0
      var blob = ""
      var seed = 38
      // Only the first chunk of the first blob takes its length from here; every later length is
      // read from the blob itself.
      var chunkLength = 4
      var position = -1
      var secondBlob = false
      while (true) {
        // Starting at -1 and incrementing at the top skips the length character that sits between
        // chunks. It also makes the first chunk begin at index 0.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mix value cycles every 7 positions and is combined with the seed. For example,
          // index 8 gives 8 % 7 = 1, so mix 75, and with seed 38 the character is xored with 38
          // xor 75 = 109.
          val mix = when (index % 7) {
            0 -> 20
            1 -> 75
            2 -> 65
            3 -> 32
            4 -> 11
            5 -> 38
            else -> 3
          }
          chars[index] = (chars[index].code xor (seed xor mix)).toChar()
        }
        // count only grows, so table slots are filled in the order chunks are read.
        result[count++] = String(chars).intern()
        position += chunkLength
        // After the chunk, position points at the next length character if any text remains.
        if (position < blob.length) {
          chunkLength = blob[position].code
          continue
        }
        // The second pass ends the loop. Otherwise the state resets for the second blob, with seed
        // 16 and a first chunk length of 43, the code of '+'.
        if (secondBlob) break
        blob = ""
        chunkLength = '+'.code
        position = -1
        seed = 16
        secondBlob = true
      }
      return result
    }

    /**
     * Returns the string for the slot picked by slotKey and methodKey, decoding it only on the
     * first request. The cache is keyed by slot alone, so a later call with the same slot but a
     * different charKey gets the cached value.
     */
    private fun decryptString(slotKey: Int, charKey: Int, methodKey: Int): String {
      // Masking with 0xffff keeps the slot non-negative. The result must still fall below 62 to
      // index the arrays.
      val slot = (slotKey xor methodKey xor 0xffffe652.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The starting shift comes from the low byte of the first stored character through a fixed
        // lookup. Byte 255 falls through to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 253
          1 -> 174
          2 -> 184
          3 -> 197
          4 -> 26
          5 -> 72
          6 -> 217
          7 -> 181
          8 -> 177
          9 -> 126
          10 -> 183
          11 -> 30
          12 -> 219
          13 -> 64
          14 -> 155
          15 -> 142
          16 -> 208
          17 -> 233
          18 -> 176
          19 -> 154
          20 -> 226
          21 -> 68
          22 -> 239
          23 -> 225
          24 -> 1
          25 -> 123
          26 -> 243
          27 -> 223
          28 -> 232
          29 -> 138
          30 -> 169
          31 -> 251
          32 -> 83
          33 -> 188
          34 -> 236
          35 -> 180
          36 -> 20
          37 -> 157
          38 -> 242
          39 -> 163
          40 -> 195
          41 -> 247
          42 -> 84
          43 -> 209
          44 -> 164
          45 -> 127
          46 -> 10
          47 -> 7
          48 -> 170
          49 -> 172
          50 -> 89
          51 -> 207
          52 -> 179
          53 -> 162
          54 -> 102
          55 -> 40
          56 -> 47
          57 -> 246
          58 -> 21
          59 -> 227
          60 -> 187
          61 -> 82
          62 -> 192
          63 -> 51
          64 -> 148
          65 -> 55
          66 -> 249
          67 -> 140
          68 -> 198
          69 -> 4
          70 -> 254
          71 -> 144
          72 -> 31
          73 -> 222
          74 -> 168
          75 -> 194
          76 -> 36
          77 -> 136
          78 -> 200
          79 -> 66
          80 -> 250
          81 -> 240
          82 -> 11
          83 -> 113
          84 -> 245
          85 -> 67
          86 -> 112
          87 -> 24
          88 -> 52
          89 -> 185
          90 -> 86
          91 -> 212
          92 -> 150
          93 -> 85
          94 -> 231
          95 -> 8
          96 -> 216
          97 -> 211
          98 -> 32
          99 -> 29
          100 -> 234
          101 -> 105
          102 -> 92
          103 -> 107
          104 -> 65
          105 -> 12
          106 -> 151
          107 -> 120
          108 -> 22
          109 -> 108
          110 -> 61
          111 -> 205
          112 -> 78
          113 -> 201
          114 -> 48
          115 -> 145
          116 -> 25
          117 -> 173
          118 -> 74
          119 -> 50
          120 -> 221
          121 -> 90
          122 -> 58
          123 -> 210
          124 -> 13
          125 -> 45
          126 -> 228
          127 -> 191
          128 -> 57
          129 -> 178
          130 -> 23
          131 -> 125
          132 -> 220
          133 -> 34
          134 -> 87
          135 -> 182
          136 -> 88
          137 -> 171
          138 -> 17
          139 -> 3
          140 -> 69
          141 -> 167
          142 -> 100
          143 -> 229
          144 -> 190
          145 -> 114
          146 -> 153
          147 -> 80
          148 -> 116
          149 -> 53
          150 -> 149
          151 -> 0
          152 -> 131
          153 -> 160
          154 -> 132
          155 -> 103
          156 -> 152
          157 -> 129
          158 -> 121
          159 -> 41
          160 -> 128
          161 -> 27
          162 -> 255
          163 -> 49
          164 -> 94
          165 -> 158
          166 -> 238
          167 -> 193
          168 -> 28
          169 -> 15
          170 -> 156
          171 -> 19
          172 -> 71
          173 -> 141
          174 -> 133
          175 -> 39
          176 -> 165
          177 -> 147
          178 -> 14
          179 -> 6
          180 -> 54
          181 -> 63
          182 -> 202
          183 -> 135
          184 -> 189
          185 -> 106
          186 -> 196
          187 -> 97
          188 -> 76
          189 -> 33
          190 -> 122
          191 -> 166
          192 -> 93
          193 -> 248
          194 -> 206
          195 -> 159
          196 -> 38
          197 -> 96
          198 -> 230
          199 -> 161
          200 -> 146
          201 -> 214
          202 -> 175
          203 -> 75
          204 -> 77
          205 -> 244
          206 -> 37
          207 -> 130
          208 -> 70
          209 -> 204
          210 -> 99
          211 -> 43
          212 -> 143
          213 -> 213
          214 -> 111
          215 -> 115
          216 -> 119
          217 -> 44
          218 -> 241
          219 -> 18
          220 -> 235
          221 -> 104
          222 -> 101
          223 -> 186
          224 -> 252
          225 -> 237
          226 -> 59
          227 -> 42
          228 -> 137
          229 -> 110
          230 -> 62
          231 -> 124
          232 -> 2
          233 -> 118
          234 -> 79
          235 -> 215
          236 -> 5
          237 -> 73
          238 -> 56
          239 -> 139
          240 -> 199
          241 -> 9
          242 -> 218
          243 -> 91
          244 -> 203
          245 -> 60
          246 -> 109
          247 -> 224
          248 -> 81
          249 -> 35
          250 -> 16
          251 -> 117
          252 -> 134
          253 -> 98
          254 -> 46
          else -> 95
        }
        // The low byte and the second byte of charKey xor methodKey each lose the shift and wrap
        // into 0..255. For example, a low byte of 10 with shift 30 gives -20, which becomes 236.
        val mixedKey = charKey xor methodKey
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each character, its key becomes the key
        // rotated right by 3 within a byte, xored with the just-decoded character. For example,
        // key 0x12 rotates to 0x42 before that xor, so each output depends on all earlier
        // characters of the same parity.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interned and cached so that later calls with this slot return at once.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Subclasses return true to get the warning logged in start; no other behaviour reads this flag.
   */
  protected open fun isLegacy(): Boolean = false

  /**
   * Final, so no subclass can run this starter headless.
   */
  final override val isHeadless: Boolean
    get() = false

  /**
   * UnattendedStarterUtil.premain must run before the base premain.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    val stringKey = 109393432053943L
    // The warning includes commandNameFromExtension between two table strings.
    if (isLegacy()) {
      logger.warn(decryptString(-614980440 + -(-19004).toChar().code, -614980440 + -(-13818).toChar().code, stringKey.toInt()) +
                  commandNameFromExtension +
                  decryptString(-614980440 + -(-19007).toChar().code, -614980440 + -(-10731).toChar().code, stringKey.toInt()))
    }
    // The utility receives the same defaultPort and cliOptions that processExternalCommandLine
    // uses later, before the base start runs.
    UnattendedStarterUtil.start(defaultPort, args, cliOptions)
    super.start(args)
  }

  override suspend fun openProjectIfNeeded(
    args: List<String>,
    app: Application,
    coroutineScope: CoroutineScope,
    publisher: AppLifecycleListener,
  ) {
    // appFrameCreated is wrapped in a telemetry span so its duration is recorded under that name.
    val stringKey = 98006629890337L
    span(decryptString(228848220 - 4837, 228848220 - 9900, stringKey.toInt())) {
      publisher.appFrameCreated(args)
    }

    // Launched on the given scope and not awaited, so command-line processing continues without
    // waiting for it.
    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // currentDirectory is null here, so relative paths resolve against the JVM working directory.
    val status = processExternalCommandLine(args, currentDirectory = null)
    // The direct link is fetched with a non-null assertion before the exit code is checked.
    val directLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
    // The hook runs only when processing returned exit code 0, for example CliResult.OK.
    if (status.exitCode == 0) {
      onConnectionInitialized(application.lifetime, directLink)
    }

    // The result message goes to standard output as well as the log, so someone watching the
    // console sees it.
    val message = status.message
    if (message != null) {
      logger.info(message)
      println(message)
    }
    // The exit is deferred with invokeLater and requested as forced and already confirmed, without
    // restart.
    if (status.exitCode != 0) {
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Used for the start utility and whenever the 'p' option is absent; subclasses override it to
   * change the port.
   */
  open val defaultPort: HostPort
    get() = DefaultHostPort

  /**
   * Returns CliResult.OK on success, a code-3 result when initialization or the post-link steps
   * throw, and the help printer's result for bad or help-style arguments. Errors from a
   * non-numeric port, an unresolvable address or too many arguments are thrown to the caller
   * rather than returned.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val stringKey = 99397384805404L

    // Prints the full message between two fixed lines on standard error, logs the throwable and
    // returns exit code 3 carrying the full message.
    fun reportStartupException(e: Throwable): CliResult {
      val reportKey = 7836445109765L
      val message = e.message
      val stacktrace = e.stackTraceToString()
      // A null exception message is concatenated as the text "null".
      val fullMessage = decryptString(1870237830 - (-30685).toChar().code, -1870237830 - -31314, reportKey.toInt()) + message +
                        decryptString(1870237830 - (-30684).toChar().code, 1870237830 - 13273, reportKey.toInt()) + stacktrace
      System.err.println(decryptString(1870237830 - (-30683).toChar().code, -1870237830 - -14018, reportKey.toInt()))
      System.err.println(fullMessage)
      System.err.println(decryptString(1870237830 - (-30682).toChar().code, -1870237830 - -20900, reportKey.toInt()))
      logStartupException(e)
      return CliResult(3, fullMessage)
    }

    val parser = DefaultParser()
    // A ParseException returns a help result at once; nothing after this point runs.
    val cliResult: CommandLine = try {
      parser.parse(cliOptions, args.toTypedArray())
    }
    catch (e: ParseException) {
      return printHelpAndExitWithError(decryptString(1043317200 + 14456, 1043317200 + 7290, stringKey.toInt()), cliOptions)
    }

    // One option always leads to help, even when parsing succeeded.
    if (cliResult.hasOption(decryptString(1043317200 + 14457, -1043317200 - 14810, stringKey.toInt()))) {
      return printHelpAndExitWithError(decryptString(1043317200 + 14454, -1043317200 - -11827, stringKey.toInt()), cliOptions)
    }
    logger.info(decryptString(1043317200 + 14455, 1043317200 - 10974, stringKey.toInt()))

    val modeManager = UnattendedModeManagerImpl.getInstance()
    // A value for 'p' becomes a FixedHostPort, and a non-numeric value throws
    // NumberFormatException from toInt. A value for 'l' is resolved with InetAddress.getByName,
    // which can block on DNS or throw UnknownHostException.
    val port = cliResult.getOptionValue('p')?.toInt()?.let(::FixedHostPort) ?: defaultPort
    val address = cliResult.getOptionValue('l')?.let(InetAddress::getByName)

    // Collects the notes returned with the ssh host, ssh user and port lookups. prettyPrintLinks
    // prints them with the links.
    val extraLinkMessages = mutableListOf<String>()
    val sshLinkHost = getSshLinkHost(cliResult)
    sshLinkHost.error?.let { extraLinkMessages.add(it) }
    val sshLinkUser = getSshLinkUser(cliResult)
    sshLinkUser.error?.let { extraLinkMessages.add(it) }

    // Without the option the ssh port defaults to 22, and the default is noted. A non-numeric
    // value throws from the first toInt.
    val sshPort = if (cliResult.getOptionValue(decryptString(1043317200 + 14452, -1043317200 - -14091, stringKey.toInt()))?.toInt() == null) {
      val message = decryptString(1043317200 + 14453, 1043317200 + 14218, stringKey.toInt())
      logger.trace(message)
      extraLinkMessages.add(message)
      22
    }
    else {
      cliResult.getOptionValue(decryptString(1043317200 + 14450, -1043317200 - 7968, stringKey.toInt()))?.toInt()!!
    }

    // Project opening is skipped on request or when fewer than two positional arguments exist.
    // Index 0 is never used as a path: index 1 is the project and index 2 the linked path.
    val skipProjectOpening = cliResult.hasOption(decryptString(1043317200 + 14451, 1043317200 + 2281, stringKey.toInt())) ||
                             cliResult.args.size <= 1
    // check throws IllegalStateException when there are more than three positional arguments. This
    // happens outside the try blocks here, so the exception propagates instead of becoming a
    // code-3 result.
    check(cliResult.args.size <= 3) { decryptString(1043317200 + 14448, 1043317200 - 10593, stringKey.toInt()) }

    val projectPath = cliResult.args.getOrNull(1).ensureAbsolutePath()
    val unattendedProjectPath = cliResult.args.getOrNull(2).ensureAbsolutePath()

    // The use blocks end the span and its scope even when initialization failure returns early.
    TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(1043317200 + 14479, 1043317200 - 10324, stringKey.toInt())).startSpan().use { span ->
      span.makeCurrent().use {
        val details = try {
          // initUnattendedMode binds to the parsed address and port; any throwable becomes a
          // code-3 result.
          modeManager.initUnattendedMode(address, port)
        }
        catch (e: Throwable) {
          return reportStartupException(e)
        }

        val pid = ProcessHandle.current().pid()
        // The process id goes to standard output and the log.
        println(decryptString(1043317200 + 14474, 1043317200 + 8981, stringKey.toInt()) + pid)
        logger.info(decryptString(1043317200 + 14475, -1043317200 - 5382, stringKey.toInt()) + pid)
        logger.info(decryptString(1043317200 + 14472, 1043317200 + 2338, stringKey.toInt()) + details.address.second)
        // The join token grants access to the host, so its value is kept out of the log
        logger.info(decryptString(1043317200 + 14473, -1043317200 - -12141, stringKey.toInt()) + "<hidden>")
        val directLink = modeManager.remoteDevDirectLink()!!
        logger.info(decryptString(1043317200 + 14470, 1043317200 - 968, stringKey.toInt()) + directLink)
        val homeDir = PathManager.getHomePath()
        logger.info(decryptString(1043317200 + 14468, -1043317200 - -16830, stringKey.toInt()) + homeDir)
        // With a project path, builds http and gateway URLs from the home path, project path, ssh
        // host, port and user. Without one, only the direct link is printed.
        if (projectPath != null) {
          logger.info(decryptString(1043317200 + 14469, -1043317200 - -10271, stringKey.toInt()) + projectPath)
          val params = SshLinkConnectionDetails(homeDir, projectPath, sshLinkHost.value, sshPort, sshLinkUser.value)
          val httpUrl = RemoteDevProtocolUtil.createHttpUrl(params.toParams())
          logger.info(decryptString(1043317200 + 14466, 1043317200 - 1429, stringKey.toInt()) + httpUrl)
          val protocolUrl = RemoteDevProtocolUtil.createGatewayUrl(params.toParams())
          logger.info(decryptString(1043317200 + 14467, -1043317200 - -16827, stringKey.toInt()) + protocolUrl)
          // The links are registered with ConnectionLinks before they are printed.
          ConnectionLinks.getInstance().registerLinks(httpUrl, protocolUrl)
          prettyPrintLinks(directLink, httpUrl, protocolUrl, extraLinkMessages)
        }
        else {
          logger.info(decryptString(1043317200 + 14464, 1043317200 + 11878, stringKey.toInt()))
          prettyPrintLinks(directLink, null, null, extraLinkMessages)
        }
      }
    }

    // One catch covers the reflective flag read, the dialog and project opening, turning any
    // throwable into a code-3 result.
    try {
      val arguments = ReflectiveCalls.argumentsOf(decryptString(1043317200 + 14465, -1043317200 - -8268, stringKey.toInt()))
      // The method is invoked with a null receiver, so it must be static.
      val method: Method = ReflectiveCalls.methodFor(2232464440854319482L, stringKey)
      val flagValue = try {
        method.invoke(null, *arguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Rethrowing the target exception lets the outer catch report the real cause instead of
        // the reflection wrapper.
        throw e.targetException
      }
      // Only an explicit true shows the dialog; null or false skips it.
      if (UnattendedModeManagerImpl.toBooleanWithNumerics(flagValue) == true) {
        // invokeAndWait blocks this coroutine until the dialog is closed, so project opening waits
        // for the user.
        application.invokeAndWait {
          val dialogKey = 128915637231454L
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = decryptString(2101183170 - (-13939).toChar().code, -2101183170 - -(-17751).toChar().code, dialogKey.toInt()),
            title = decryptString(2101183170 - (-13940).toChar().code, -2101183170 - -(-18621).toChar().code, dialogKey.toInt()),
            options = arrayOf(decryptString(2101183170 - (-13938).toChar().code, 2101052100 + (-153).toChar().code, dialogKey.toInt())),
            icon = null,
            doNotAskOption = null,
          )
        }
      }

      if (skipProjectOpening || projectPath == null) {
        application.invokeLater {
          // Deferred with invokeLater so that it runs on the UI thread.
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
      }
      else {
        // Status renewal starts before the project opens.
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
        val project: Project = modeManager.openProject(projectPath)
        // The linked path is stored even when it is null.
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, unattendedProjectPath)
        logger.info(decryptString(1043317200 + 14494, -1043317200 - -7109, stringKey.toInt()) + projectPath +
                    decryptString(1043317200 + 14495, 1043317200 - 13221, stringKey.toInt()) + project.basePath)
      }
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }
    return CliResult.OK
  }

  // Called once the host is ready; does nothing by default
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {
  }

  /**
   * An explicit option value is returned as given. Otherwise getSshHostAddress is tried, and only
   * a successful lookup produces a note for the printed links. IllegalStateException is logged as
   * a warning, any other throwable as an error with its stack trace. If the lookup fails, a fixed
   * fallback host is returned with no note.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val stringKey = 74596210546336L
    var value = cliResult.getOptionValue(decryptString(-1218557790 - -10293, -1218557790 - -1657, stringKey.toInt()))
    if (value != null) {
      return OptionWithError(value)
    }
    var message: String? = null
    try {
      value = getSshHostAddress()
      message = decryptString(-1218557790 - -10290, -1218557790 - 15856, stringKey.toInt()) + value +
                decryptString(-1218557790 - -10291, -1218557790 - 3324, stringKey.toInt())
      logger.trace(message)
    }
    catch (e: IllegalStateException) {
      logger.warn(decryptString(-1218557790 - -10296, -1218557790 - 10714, stringKey.toInt()) + e.message)
    }
    catch (e: Throwable) {
      logger.error(decryptString(-1218557790 - -10297, 1218557790 - 3802, stringKey.toInt()), e)
    }
    return OptionWithError(value ?: decryptString(-1218557790 - -10294, 1218557790 + 3376, stringKey.toInt()), message)
  }

  /**
   * Same shape as getSshLinkHost, but getUserName supplies the automatic value. A failed lookup
   * falls back to a fixed user string with no note.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val stringKey = 72682658373618L
    var value = cliResult.getOptionValue(decryptString(1073201160 - 18045, 1073201160 - 23289, stringKey.toInt()))
    if (value != null) {
      return OptionWithError(value)
    }
    var message: String? = null
    try {
      value = getUserName()
      message = decryptString(1073201160 - 18044, 1073201160 - (-20733).toChar().code, stringKey.toInt()) + value +
                decryptString(1073201160 - 18043, -1073201160 - -(-28433).toChar().code, stringKey.toInt())
      logger.trace(message)
    }
    catch (e: IllegalStateException) {
      logger.warn(decryptString(1073201160 - 18042, -1073201160 - -(-24477).toChar().code, stringKey.toInt()) + e.message)
    }
    catch (e: Throwable) {
      logger.error(decryptString(1073201160 - 18041, -1073201160 - -(-20582).toChar().code, stringKey.toInt()), e)
    }
    return OptionWithError(value ?: decryptString(1073201160 - 18040, 1073201160 - (-26660).toChar().code, stringKey.toInt()), message)
  }

  /**
   * A when takes the first matching branch, so ProcessCanceledException gets its own message even
   * if it is also a ControlFlowException. Those two kinds are logged without the throwable; every
   * other throwable is logged with its stack trace.
   */
  private fun logStartupException(t: Throwable) {
    val stringKey = 82871306893086L
    when (t) {
      is ProcessCanceledException -> {
        logger.error(decryptString(87030480 + (-10579).toChar().code, -87030480 + -(-1822).toChar().code, stringKey.toInt()))
      }
      is ControlFlowException -> {
        logger.error(decryptString(87030480 + (-10578).toChar().code, 87030480 + (-11164).toChar().code, stringKey.toInt()))
      }
      else -> {
        logger.error(decryptString(87030480 + (-10577).toChar().code, 87030480 + (-11372).toChar().code, stringKey.toInt()), t)
      }
    }
  }
}
