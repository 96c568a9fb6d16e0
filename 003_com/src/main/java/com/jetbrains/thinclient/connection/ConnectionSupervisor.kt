/*
 * Supervises the connection of a thin-client session by opening a new connection for each value of
 * a connection-info StateFlow. Each connection runs in the next of a chain of sequential
 * lifetimes, so starting one ends the lifetime of the one before. A second collector on the same
 * flow times the gaps between connection-info changes and reports a successful reconnection to
 * usage statistics when direct pings are above zero. observeState builds the supervisor, launches
 * that monitor and then collects connection info in the same scope, and neither collector returns.
 * Log and error texts are built from strings decoded on first use and cached in the companion.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.C.B
import com.intellij.platform.split.connection.d.C.L
import com.intellij.platform.split.connection.d.C.j
import com.intellij.platform.split.connection.d.C.o
import com.intellij.platform.split.connection.d.W
import com.intellij.platform.split.connection.d.e.C.R
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.Event
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.remDevLinkFlowType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * The constructor is private, so instances come only from observeState.
 */
class ConnectionSupervisor private constructor(private val session: Session) {
  /**
   * Each next() call ends the lifetime it handed out before, and every lifetime in the chain ends
   * when the session lifetime ends.
   */
  private val lifetimes = SequentialLifetimes(session.lifetime)
  private val transport = session.context
  private val clientName: String = session.context.C()
  private val clientId: ClientId = session.context.C()
  /**
   * Read once at construction and sent with every reconnection report.
   */
  private val remoteHost: String = session.thinClientInfo.q()

  companion object {
    private val encryptedStrings: Array<String?>
    // Filled lazily by decodeString, so an index must fall in 0..13.
    private val decodedStrings = arrayOfNulls<String>(14)

    init {
      val strings = arrayOfNulls<String>(14)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '\''.code
      var offset = -1
      var chunkKey = 91
      var lastBlock = false
      // Each pass cuts a chunk whose length is the character just before it; the offset is
      // incremented at the top to step past that length character. When the first block runs out,
      // the loop moves on to a second block with chunk length 5 and key 96, and lastBlock stops
      // the loop after that block.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (position in chars.indices) {
          // The mask depends on position % 7, so it repeats every seven characters of a chunk.
          chars[position] = (chars[position].code xor (chunkKey xor chunkMask(position % 7))).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 5
        offset = -1
        chunkKey = 96
        lastBlock = true
      }
      encryptedStrings = strings
    }

    private val LOG = Logger.getInstance(Companion::class.java)

    /** Supervises the session of [options]: connects anew for each connection info of [flow] and reports reconnections. */
    suspend fun observeState(flow: StateFlow<ConnectionInfo>, options: ClientOptions): Nothing = coroutineScope {
      val supervisor = ConnectionSupervisor(options.session)
      // A child of this coroutineScope, so it runs alongside the connection collector and is
      // cancelled if that collector fails.
      launch { supervisor.monitorPings(flow, options.session.pingTracker) }
      supervisor.observeConnectionInfo(flow)
    }

    // Only called with position % 7, so positions 0..6 are the only inputs.
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 9
      1 -> 117
      2 -> 94
      3 -> 93
      4 -> 73
      5 -> 71
      else -> 86
    }

    // The slot is derived from indexSeed, methodKey and a constant, masked to 16 bits, and must
    // land in 0..13. Each slot is decoded once, and later calls return the cached value whatever
    // keySeed they pass.
    private fun decodeString(indexSeed: Int, keySeed: Int, methodKey: Int): String {
      val index = (indexSeed xor methodKey xor 0x4db) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first character selects the shift that is subtracted from both
        // running keys.
        val shift = charShift(chars[0].code and 0xff)
        val mixedKey = keySeed xor methodKey
        // Even positions start from the low byte of mixedKey and odd positions from its second
        // byte, wrapped back into 0..255; a low byte of 10 with a shift of 20 gives -10 + 256 =
        // 246.
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte and then mixed with the decoded
            // character, so 0x01 becomes 0x20 before the mix, and each position depends on the
            // previous decoded character of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    // Maps every byte value 0..255 to a byte, with 255 handled by the else branch.
    private fun charShift(value: Int): Int = when (value) {
      0 -> 238
      1 -> 223
      2 -> 160
      3 -> 207
      4 -> 9
      5 -> 139
      6 -> 242
      7 -> 143
      8 -> 169
      9 -> 120
      10 -> 234
      11 -> 50
      12 -> 246
      13 -> 210
      14 -> 44
      15 -> 205
      16 -> 78
      17 -> 35
      18 -> 76
      19 -> 191
      20 -> 5
      21 -> 89
      22 -> 204
      23 -> 202
      24 -> 176
      25 -> 231
      26 -> 171
      27 -> 61
      28 -> 166
      29 -> 122
      30 -> 157
      31 -> 192
      32 -> 126
      33 -> 124
      34 -> 221
      35 -> 68
      36 -> 39
      37 -> 25
      38 -> 218
      39 -> 123
      40 -> 42
      41 -> 11
      42 -> 31
      43 -> 92
      44 -> 215
      45 -> 179
      46 -> 145
      47 -> 3
      48 -> 149
      49 -> 189
      50 -> 200
      51 -> 170
      52 -> 112
      53 -> 84
      54 -> 134
      55 -> 224
      56 -> 128
      57 -> 144
      58 -> 43
      59 -> 57
      60 -> 185
      61 -> 208
      62 -> 225
      63 -> 214
      64 -> 55
      65 -> 46
      66 -> 14
      67 -> 213
      68 -> 90
      69 -> 229
      70 -> 16
      71 -> 156
      72 -> 245
      73 -> 180
      74 -> 103
      75 -> 182
      76 -> 51
      77 -> 177
      78 -> 206
      79 -> 232
      80 -> 54
      81 -> 45
      82 -> 250
      83 -> 18
      84 -> 184
      85 -> 83
      86 -> 75
      87 -> 248
      88 -> 127
      89 -> 116
      90 -> 197
      91 -> 37
      92 -> 164
      93 -> 172
      94 -> 249
      95 -> 8
      96 -> 235
      97 -> 22
      98 -> 91
      99 -> 94
      100 -> 52
      101 -> 105
      102 -> 209
      103 -> 247
      104 -> 222
      105 -> 113
      106 -> 183
      107 -> 230
      108 -> 216
      109 -> 53
      110 -> 40
      111 -> 2
      112 -> 19
      113 -> 47
      114 -> 152
      115 -> 251
      116 -> 155
      117 -> 72
      118 -> 96
      119 -> 41
      120 -> 79
      121 -> 125
      122 -> 65
      123 -> 108
      124 -> 129
      125 -> 49
      126 -> 163
      127 -> 20
      128 -> 1
      129 -> 150
      130 -> 140
      131 -> 173
      132 -> 159
      133 -> 188
      134 -> 220
      135 -> 95
      136 -> 26
      137 -> 23
      138 -> 119
      139 -> 114
      140 -> 132
      141 -> 158
      142 -> 137
      143 -> 131
      144 -> 17
      145 -> 32
      146 -> 255
      147 -> 211
      148 -> 66
      149 -> 117
      150 -> 168
      151 -> 181
      152 -> 38
      153 -> 186
      154 -> 109
      155 -> 153
      156 -> 138
      157 -> 0
      158 -> 7
      159 -> 21
      160 -> 233
      161 -> 74
      162 -> 142
      163 -> 121
      164 -> 107
      165 -> 244
      166 -> 252
      167 -> 93
      168 -> 243
      169 -> 199
      170 -> 6
      171 -> 4
      172 -> 60
      173 -> 63
      174 -> 151
      175 -> 253
      176 -> 226
      177 -> 187
      178 -> 48
      179 -> 193
      180 -> 227
      181 -> 99
      182 -> 241
      183 -> 167
      184 -> 165
      185 -> 110
      186 -> 81
      187 -> 198
      188 -> 36
      189 -> 175
      190 -> 30
      191 -> 88
      192 -> 118
      193 -> 178
      194 -> 196
      195 -> 133
      196 -> 154
      197 -> 67
      198 -> 190
      199 -> 34
      200 -> 80
      201 -> 56
      202 -> 237
      203 -> 82
      204 -> 228
      205 -> 174
      206 -> 217
      207 -> 100
      208 -> 62
      209 -> 106
      210 -> 24
      211 -> 58
      212 -> 147
      213 -> 141
      214 -> 59
      215 -> 33
      216 -> 136
      217 -> 203
      218 -> 101
      219 -> 10
      220 -> 15
      221 -> 111
      222 -> 254
      223 -> 212
      224 -> 70
      225 -> 71
      226 -> 69
      227 -> 239
      228 -> 102
      229 -> 130
      230 -> 85
      231 -> 146
      232 -> 236
      233 -> 161
      234 -> 162
      235 -> 86
      236 -> 27
      237 -> 29
      238 -> 77
      239 -> 12
      240 -> 98
      241 -> 194
      242 -> 201
      243 -> 13
      244 -> 115
      245 -> 87
      246 -> 104
      247 -> 28
      248 -> 195
      249 -> 64
      250 -> 240
      251 -> 148
      252 -> 135
      253 -> 219
      254 -> 73
      else -> 97
    }
  }

  // Always writes through the class logger, whatever logger it is called on
  private fun Logger.logWithClient(message: String, cause: Throwable? = null) {
    // Only the low 32 bits of the Long are kept, and they are used as methodKey for both decoded
    // parts.
    val stringKey = 121122742040388L.toInt()
    LOG.info(decodeString(369355260 - 30301, 369355260 - 48777, stringKey) + clientName +
             decodeString(369355260 - 30302, -369355260 + 57568, stringKey) + message, cause)
  }

  fun getSession(): Session {
    return session
  }

  /**
   * Starts a connection on the given transport lifetime, logs its status and then branches on the
   * type of the result of j.C. The o result and a null result throw Event, which ends the
   * collecting flow. The L result hands the status to the transport and suspends until the
   * transport source yields a value that passes isNotStopped.
   */
  private suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
    val stringKey = 117711542796384L.toInt()
    val connectionLifetime = R(transportLifetime)
    // The third argument is passed as null.
    val connectionStarter = ConnectionStarter.start(transportLifetime, connectionSettings, null)
    connectionLifetime.C(connectionStarter.C())
    LOG.logWithClient(decodeString(-625859250 - 24725, 625859250 + 29526, stringKey))
    val clientConnectionStatus = connectionLifetime.C(transportLifetime)
    LOG.info(decodeString(-625859250 - 24726, -625859250 - 36836, stringKey) + clientName +
             decodeString(-625859250 - 24719, -625859250 - 20477, stringKey) + clientConnectionStatus.name)

    val connectionStatus = j.C(clientId, SessionConfigService.getInstance().createSessionConfig(), clientConnectionStatus)
    when (connectionStatus) {
      is o -> throw Event(transport.name + decodeString(-625859250 - 24720, 625859250 + 23384, stringKey))
      is L -> {
        LOG.info(transport.C<String>() + decodeString(-625859250 - 24721, 625859250 + 21143, stringKey) + clientId.value)
        LOG.logWithClient(decodeString(-625859250 - 24731, -625859250 - 39628, stringKey) + clientConnectionStatus.name)
        transport.C(clientConnectionStatus)
        LOG.logWithClient(decodeString(-625859250 - 24732, -625859250 - 30130, stringKey))
        // nextValue suspends until the source yields a value for which isNotStopped is true.
        transport.C<com.jetbrains.rd.util.reactive.ISource<com.intellij.platform.split.connection.d.s>>().nextValue { isNotStopped(it) }
      }
      // Calls R on the status before throwing.
      null -> {
        clientConnectionStatus.C().R()
        throw Event(transport.name + decodeString(-625859250 - 24722, 625859250 + 16587, stringKey))
      }
    }
    // Reached only through the L branch, because the other two branches throw.
    transport.C<Any?>()
  }

  /**
   * True for every value except W.q.
   */
  private fun isNotStopped(value: com.intellij.platform.split.connection.d.s): Boolean {
    return value != W.q
  }

  // Connects anew in a fresh lifetime for every connection info that arrives
  private suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing = coroutineScope {
    // StateFlow collection handles values one at a time, so the next connect starts only after the
    // current one returns, and values that arrive in between are conflated to the latest one.
    connectionInfoFlow.collect { connectionInfo ->
      connect(lifetimes.next(), connectionInfo)
    }
  }

  // Reports the time from one connection info change to the next once pings are coming in
  private suspend fun monitorPings(connectionInfoFlow: StateFlow<ConnectionInfo>, pingTracker: ProtocolPingTracker): Nothing = coroutineScope {
    // The mark starts at launch. The current value is emitted as soon as collection begins, so the
    // first interval is near zero and is reported only if pings are already above zero.
    var reconnectionStart = TimeSource.Monotonic.markNow()
    connectionInfoFlow.collect {
      // When no direct ping has been measured, the interval is dropped, but the mark is still
      // reset below.
      if (pingTracker.pingDirect.value > 0) {
        reportReconnection(reconnectionStart.elapsedNow())
      }
      reconnectionStart = TimeSource.Monotonic.markNow()
    }
  }

  /**
   * Sends the current direct and UI-thread ping values together with the elapsed time in whole
   * milliseconds, so 1.5 seconds is reported as 1500. The second argument is always true.
   */
  private fun reportReconnection(reconnectionDuration: Duration) {
    val tracker = session.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      session.thinClientInfo.d(),
      true,
      remoteHost,
      tracker.pingDirect.value,
      tracker.pingUiThread.value,
      reconnectionDuration.inWholeMilliseconds,
      B.C(session.thinClientInfo),
      remDevLinkFlowType
    )
  }
}
