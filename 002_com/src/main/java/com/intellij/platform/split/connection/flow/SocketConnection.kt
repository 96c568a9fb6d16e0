/*
 * Wraps an already-open socket channel as a Connection, finishes its connect on the IO dispatcher
 * and reports progress through the observable connected property. The constructor checks the
 * channel, logs each value change of connected together with the previous one, and starts
 * runConnectLoop under the given lifetime. When the lifetime terminates, the loop's job is
 * cancelled and the channel is closed if still open. runConnectLoop finishes the connect, waits
 * for isConnected, sets ClosedValue, polls until the connection drops and then sets FinishedValue;
 * failures are published as ActiveValue holding the throwable. Log and message texts come from a
 * masked string table in the companion that decode unmasks lazily and caches per slot.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.property.ActiveValue
import com.intellij.platform.split.connection.property.ClosedValue
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.FinishedValue
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.config.timeout.ConnectionTimeoutSettings
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

/**
 * The lifetime both scopes the connect coroutine and triggers the cleanup that closes the channel;
 * the channel must already be open or construction fails.
 */
class SocketConnection(
  lifetime: Lifetime,
  id: String,
  private val channel: SocketChannel,
) : Connection {
  /**
   * The name is a decoded table entry followed by id, and it is prepended to every log message
   * this class writes.
   */
  override val name: String = decode(-1602592890 + 35000, 1602592890 - 31703, 12225079500355L.toInt()) + id

  /**
   * Within this class, values are written only by runConnectLoop; listeners such as the logger
   * attached in init see each change.
   */
  override val connected = ObservableProperty()

  /**
   * Callers read and write through the same SocketChannel that runConnectLoop watches and that
   * lifetime termination closes, so closing it ends both I/O and the polling loops.
   */
  override val byteChannel: ByteChannel = channel

  init {
    // The same value is passed as the third argument of every decode call in init; decode XORs it
    // into both the table slot and the unmasking key, so it must stay paired with the first two
    // arguments.
    val salt = 12225079500355L.toInt()
    // require builds its message only when the check fails, so a closed channel throws
    // IllegalArgumentException before any listener is attached or job is launched.
    require(channel.isOpen) {
      name + decode(-1602592890 + 34995, -1602592890 + 11785, salt) + javaClass.simpleName +
      decode(-1602592890 + 34994, -1602592890 + 34577, salt)
    }
    // adviseWithPrev hands over the previous value, which is empty on the first notification and
    // so becomes null through asNullable, together with the new state; decodeState turns that pair
    // into the logged line.
    connected.adviseWithPrev(lifetime) { prev, state -> Log.logger.info(prev.asNullable.decodeState(state)) }
    // The trailing block runs runConnectLoop on Dispatchers.IO; the lambda is the termination
    // handler that receives that job, and the terminationTimeout setting is passed along as the
    // time limit for termination.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(decode(-1602592890 + 34997, 1602592890 - 34643, salt),
                                                            ConnectionTimeoutSettings.ConnectionDefaults.terminationTimeout.value, { job ->
      // cancel the connect job, then close the channel if it is still open
      job.cancel()
      // The isOpen check skips the close when runConnectLoop or a caller has already closed the
      // channel.
      if (channel.isOpen) {
        val logger = Log.logger
        try {
          channel.close()
        }
        catch (e: ProcessCanceledException) {
          throw e
        }
        catch (e: CancellationException) {
          throw e
        }
        catch (e: Throwable) {
          // Any other error from close is only logged, so a failed close does not abort the
          // termination handler.
          logger.warn(null, e)
        }
      }
    }, Dispatchers.IO) {
      runConnectLoop()
    }
  }

  companion object {
    /**
     * Both tables have 24 slots: encodedStrings is filled once by the companion init, and
     * decodedStrings caches decode's results under the same slot numbers.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(24)
    private val decodedStrings: Array<String?> = arrayOfNulls(24)

    init {
      // The second run starts at the count returned by the first, so its entries are stored after
      // the first run's; swapping the calls would change which slot holds which entry.
      val count = unmaskChunks("", 8, 113, 0)
      unmaskChunks("", 7, 53, count)
    }

    // fills encodedStrings from a run of chunks, each chunk after the first prefixed by its length
    private fun unmaskChunks(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        var index = 0
        do {
          // The mix value cycles with period 7 over the position inside the current chunk and
          // restarts at 0 for every chunk, so position 8 uses the same value as position 1; each
          // char is XORed with key xor mix.
          val mix = when (index % 7) {
            0 -> 71
            1 -> 31
            2 -> 49
            3 -> 64
            4 -> 82
            5 -> 29
            else -> 6
          }
          chars[index] = (chars[index].code xor (key xor mix)).toChar()
          index++
        }
        while (index < chars.size)
        // Interning lets equal entries share one String instance.
        encodedStrings[count++] = String(chars).intern()
        pos += length
        // The returned count is the next free slot, which the companion init passes on as the
        // start of the following run.
        if (pos >= data.length) {
          return count
        }
        // Each chunk after the first is preceded by one char whose code gives the chunk's length;
        // pos is advanced past that char before the next substring is taken.
        length = data[pos].code
        pos++
      }
    }

    // looks up one entry of the masked string table and unmasks it on first use
    private fun decode(key: Int, seed: Int, temp: Int): String {
      var shift: Int
      var evenMask: Int
      var oddMask: Int
      // Only the low 16 bits of key xor temp xor the constant are kept, and the result must fall
      // in 0..23 or the table accesses below throw.
      val slot = (key xor temp xor 0xffffb67e.toInt()) and 0xffff
      // The first request for a slot unmasks and caches it; later requests return the cached
      // string without touching encodedStrings.
      if (decodedStrings[slot] == null) {
        val chars: CharArray = encodedStrings[slot]!!.toCharArray()
        // Only the low byte of the first masked char is used, so shift starts in 0..255; the chain
        // below swaps it for a fixed substitute, with 255 reaching the final else.
        shift = (0xFF and chars[0].code)
        if (shift == 0) shift = 213
        else if (shift == 1) shift = 2
        else if (shift == 2) shift = 163
        else if (shift == 3) shift = 151
        else if (shift == 4) shift = 8
        else if (shift == 5) shift = 252
        else if (shift == 6) shift = 80
        else if (shift == 7) shift = 103
        else if (shift == 8) shift = 161
        else if (shift == 9) shift = 14
        else if (shift == 10) shift = 71
        else if (shift == 11) shift = 229
        else if (shift == 12) shift = 52
        else if (shift == 13) shift = 149
        else if (shift == 14) shift = 31
        else if (shift == 15) shift = 92
        else if (shift == 16) shift = 57
        else if (shift == 17) shift = 121
        else if (shift == 18) shift = 32
        else if (shift == 19) shift = 5
        else if (shift == 20) shift = 13
        else if (shift == 21) shift = 83
        else if (shift == 22) shift = 189
        else if (shift == 23) shift = 119
        else if (shift == 24) shift = 243
        else if (shift == 25) shift = 84
        else if (shift == 26) shift = 15
        else if (shift == 27) shift = 120
        else if (shift == 28) shift = 182
        else if (shift == 29) shift = 254
        else if (shift == 30) shift = 147
        else if (shift == 31) shift = 221
        else if (shift == 32) shift = 129
        else if (shift == 33) shift = 90
        else if (shift == 34) shift = 25
        else if (shift == 35) shift = 6
        else if (shift == 36) shift = 167
        else if (shift == 37) shift = 140
        else if (shift == 38) shift = 104
        else if (shift == 39) shift = 4
        else if (shift == 40) shift = 139
        else if (shift == 41) shift = 175
        else if (shift == 42) shift = 108
        else if (shift == 43) shift = 102
        else if (shift == 44) shift = 204
        else if (shift == 45) shift = 255
        else if (shift == 46) shift = 65
        else if (shift == 47) shift = 212
        else if (shift == 48) shift = 239
        else if (shift == 49) shift = 195
        else if (shift == 50) shift = 76
        else if (shift == 51) shift = 38
        else if (shift == 52) shift = 69
        else if (shift == 53) shift = 188
        else if (shift == 54) shift = 209
        else if (shift == 55) shift = 46
        else if (shift == 56) shift = 244
        else if (shift == 57) shift = 236
        else if (shift == 58) shift = 136
        else if (shift == 59) shift = 17
        else if (shift == 60) shift = 211
        else if (shift == 61) shift = 125
        else if (shift == 62) shift = 78
        else if (shift == 63) shift = 109
        else if (shift == 64) shift = 111
        else if (shift == 65) shift = 135
        else if (shift == 66) shift = 53
        else if (shift == 67) shift = 63
        else if (shift == 68) shift = 201
        else if (shift == 69) shift = 131
        else if (shift == 70) shift = 22
        else if (shift == 71) shift = 170
        else if (shift == 72) shift = 223
        else if (shift == 73) shift = 179
        else if (shift == 74) shift = 231
        else if (shift == 75) shift = 241
        else if (shift == 76) shift = 19
        else if (shift == 77) shift = 61
        else if (shift == 78) shift = 30
        else if (shift == 79) shift = 87
        else if (shift == 80) shift = 54
        else if (shift == 81) shift = 174
        else if (shift == 82) shift = 160
        else if (shift == 83) shift = 192
        else if (shift == 84) shift = 235
        else if (shift == 85) shift = 75
        else if (shift == 86) shift = 16
        else if (shift == 87) shift = 73
        else if (shift == 88) shift = 82
        else if (shift == 89) shift = 112
        else if (shift == 90) shift = 89
        else if (shift == 91) shift = 207
        else if (shift == 92) shift = 156
        else if (shift == 93) shift = 202
        else if (shift == 94) shift = 245
        else if (shift == 95) shift = 190
        else if (shift == 96) shift = 106
        else if (shift == 97) shift = 198
        else if (shift == 98) shift = 251
        else if (shift == 99) shift = 137
        else if (shift == 100) shift = 134
        else if (shift == 101) shift = 45
        else if (shift == 102) shift = 113
        else if (shift == 103) shift = 220
        else if (shift == 104) shift = 66
        else if (shift == 105) shift = 72
        else if (shift == 106) shift = 199
        else if (shift == 107) shift = 143
        else if (shift == 108) shift = 234
        else if (shift == 109) shift = 247
        else if (shift == 110) shift = 100
        else if (shift == 111) shift = 122
        else if (shift == 112) shift = 29
        else if (shift == 113) shift = 233
        else if (shift == 114) shift = 101
        else if (shift == 115) shift = 141
        else if (shift == 116) shift = 44
        else if (shift == 117) shift = 200
        else if (shift == 118) shift = 93
        else if (shift == 119) shift = 208
        else if (shift == 120) shift = 242
        else if (shift == 121) shift = 169
        else if (shift == 122) shift = 142
        else if (shift == 123) shift = 118
        else if (shift == 124) shift = 218
        else if (shift == 125) shift = 146
        else if (shift == 126) shift = 184
        else if (shift == 127) shift = 164
        else if (shift == 128) shift = 187
        else if (shift == 129) shift = 155
        else if (shift == 130) shift = 191
        else if (shift == 131) shift = 172
        else if (shift == 132) shift = 28
        else if (shift == 133) shift = 249
        else if (shift == 134) shift = 128
        else if (shift == 135) shift = 70
        else if (shift == 136) shift = 215
        else if (shift == 137) shift = 173
        else if (shift == 138) shift = 186
        else if (shift == 139) shift = 0
        else if (shift == 140) shift = 7
        else if (shift == 141) shift = 55
        else if (shift == 142) shift = 97
        else if (shift == 143) shift = 185
        else if (shift == 144) shift = 216
        else if (shift == 145) shift = 62
        else if (shift == 146) shift = 150
        else if (shift == 147) shift = 193
        else if (shift == 148) shift = 67
        else if (shift == 149) shift = 40
        else if (shift == 150) shift = 253
        else if (shift == 151) shift = 148
        else if (shift == 152) shift = 171
        else if (shift == 153) shift = 132
        else if (shift == 154) shift = 42
        else if (shift == 155) shift = 227
        else if (shift == 156) shift = 47
        else if (shift == 157) shift = 145
        else if (shift == 158) shift = 157
        else if (shift == 159) shift = 138
        else if (shift == 160) shift = 81
        else if (shift == 161) shift = 68
        else if (shift == 162) shift = 18
        else if (shift == 163) shift = 117
        else if (shift == 164) shift = 205
        else if (shift == 165) shift = 230
        else if (shift == 166) shift = 24
        else if (shift == 167) shift = 21
        else if (shift == 168) shift = 56
        else if (shift == 169) shift = 180
        else if (shift == 170) shift = 196
        else if (shift == 171) shift = 49
        else if (shift == 172) shift = 27
        else if (shift == 173) shift = 86
        else if (shift == 174) shift = 74
        else if (shift == 175) shift = 88
        else if (shift == 176) shift = 48
        else if (shift == 177) shift = 26
        else if (shift == 178) shift = 226
        else if (shift == 179) shift = 217
        else if (shift == 180) shift = 107
        else if (shift == 181) shift = 165
        else if (shift == 182) shift = 1
        else if (shift == 183) shift = 11
        else if (shift == 184) shift = 35
        else if (shift == 185) shift = 166
        else if (shift == 186) shift = 34
        else if (shift == 187) shift = 115
        else if (shift == 188) shift = 39
        else if (shift == 189) shift = 96
        else if (shift == 190) shift = 181
        else if (shift == 191) shift = 232
        else if (shift == 192) shift = 222
        else if (shift == 193) shift = 237
        else if (shift == 194) shift = 51
        else if (shift == 195) shift = 98
        else if (shift == 196) shift = 9
        else if (shift == 197) shift = 228
        else if (shift == 198) shift = 95
        else if (shift == 199) shift = 214
        else if (shift == 200) shift = 123
        else if (shift == 201) shift = 33
        else if (shift == 202) shift = 110
        else if (shift == 203) shift = 154
        else if (shift == 204) shift = 77
        else if (shift == 205) shift = 206
        else if (shift == 206) shift = 240
        else if (shift == 207) shift = 127
        else if (shift == 208) shift = 50
        else if (shift == 209) shift = 114
        else if (shift == 210) shift = 91
        else if (shift == 211) shift = 58
        else if (shift == 212) shift = 133
        else if (shift == 213) shift = 41
        else if (shift == 214) shift = 159
        else if (shift == 215) shift = 99
        else if (shift == 216) shift = 37
        else if (shift == 217) shift = 43
        else if (shift == 218) shift = 248
        else if (shift == 219) shift = 225
        else if (shift == 220) shift = 158
        else if (shift == 221) shift = 250
        else if (shift == 222) shift = 178
        else if (shift == 223) shift = 203
        else if (shift == 224) shift = 246
        else if (shift == 225) shift = 197
        else if (shift == 226) shift = 194
        else if (shift == 227) shift = 59
        else if (shift == 228) shift = 126
        else if (shift == 229) shift = 36
        else if (shift == 230) shift = 10
        else if (shift == 231) shift = 144
        else if (shift == 232) shift = 12
        else if (shift == 233) shift = 238
        else if (shift == 234) shift = 60
        else if (shift == 235) shift = 116
        else if (shift == 236) shift = 124
        else if (shift == 237) shift = 79
        else if (shift == 238) shift = 176
        else if (shift == 239) shift = 168
        else if (shift == 240) shift = 153
        else if (shift == 241) shift = 152
        else if (shift == 242) shift = 130
        else if (shift == 243) shift = 177
        else if (shift == 244) shift = 105
        else if (shift == 245) shift = 23
        else if (shift == 246) shift = 183
        else if (shift == 247) shift = 64
        else if (shift == 248) shift = 210
        else if (shift == 249) shift = 219
        else if (shift == 250) shift = 3
        else if (shift == 251) shift = 94
        else if (shift == 252) shift = 20
        else if (shift == 253) shift = 85
        else if (shift == 254) shift = 162
        else shift = 224
        // The low byte of seed xor temp seeds the even positions and the second byte seeds the odd
        // ones, each reduced by shift and wrapped into 0..255; for example, a low byte of 10 with
        // shift 20 gives -10, which becomes 246.
        val mask = seed xor temp
        evenMask = (mask and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        oddMask = ((mask and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        var pos = 0
        // Even and odd positions each carry their own running mask, and position 0 is unmasked as
        // well, even though its masked value also supplied shift.
        while (pos < chars.size) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenMask).toChar()
            // (m ushr 3) or (m shl 5), masked to 8 bits, rotates m right by 3 bits; for example, 1
            // becomes 32. Mixing in the char just unmasked makes each char depend on every earlier
            // char of the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[pos].code) and 0xff
          }
          else {
            chars[pos] = (chars[pos].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[pos].code) and 0xff
          }
          pos++
        }
        // The result is interned and cached under the slot, so the next call for this slot skips
        // unmasking.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * The function only ever exits by returning after publishing a state, or by rethrowing a
   * cancellation or an error from the connected-polling loop.
   */
  private suspend fun runConnectLoop() {
    val salt = 46476109157795L.toInt()
    // The 10 ms interval is used while waiting for the connect to complete, and the 50 ms interval
    // while watching an established connection.
    val lag = 10.milliseconds
    val prevLag = 50.milliseconds
    try {
      try {
        Log.logger.debug { name + decode(-268038150 - 27680, -268038150 - 7518, salt) }
        Log.logger.trace { name + decode(-268038150 - 27685, 268038150 + 14489, salt) }
        // runInterruptible lets coroutine cancellation interrupt the thread blocked in
        // finishConnect; by standard java.nio behaviour, interrupting a thread blocked on an
        // interruptible channel closes that channel.
        runInterruptible {
          channel.finishConnect()
        }
      }
      catch (throwable: Throwable) {
        // Every throwable from finishConnect, cancellation included, is caught here, published as
        // ActiveValue and ends the function, so it never reaches the outer handlers.
        Log.logger.warn(name + decode(-268038150 - 27686, -268038150 - 7344, salt), throwable)
        connected.trySetValue(ActiveValue(throwable))
        return
      }
      Log.logger.trace { name + decode(-268038150 - 27683, -268038150 - 28461, salt) }

      // wait until the channel is connected or gets closed
      while (!channel.isConnected && channel.isOpen) {
        delay(lag)
      }
      // The wait loop exits either when the channel is connected or when it has been closed, for
      // example by lifetime termination; the closed case is reported as an IOException wrapped in
      // ActiveValue.
      if (!channel.isOpen) {
        Log.logger.trace { name + decode(-268038150 - 27684, -268038150 - 36407, salt) }
        connected.trySetValue(ActiveValue(IOException(decode(-268038150 - 27689, -268038150 - 22858, salt))))
        return
      }
      Log.logger.debug { name + decode(-268038150 - 27690, -268038150 - 24849, salt) }
      // ClosedValue is set only once isConnected is true, and only after the open check above has
      // passed.
      connected.set(ClosedValue)
      Log.logger.debug { name + decode(-268038150 - 27687, 268038150 + 29030, salt) }

      // poll while connected; the state is switched once the connection is gone
      try {
        // delay is cancellable, so cancelling the job makes this loop throw CancellationException;
        // otherwise the loop exits when isConnected turns false.
        while (channel.isConnected) {
          delay(prevLag)
        }
      }
      catch (throwable: Throwable) {
        Log.logger.debug { name + decode(-268038150 - 27693, 268038150 + 4119, salt) }
        // FinishedValue is published before the throwable is rethrown, so listeners see the
        // connection end even on cancellation; the outer catch then logs and rethrows
        // cancellations.
        connected.set(FinishedValue)
        throw throwable
      }
      Log.logger.debug { name + decode(-268038150 - 27688, 268038150 + 4859, salt) }
      // Reached only when the connection stopped being connected without an exception.
      connected.set(FinishedValue)
      Log.logger.debug { name + decode(-268038150 - 27694, -268038150 - 25263, salt) }
    }
    catch (ex: CancellationException) {
      Log.logger.debug { name + decode(-268038150 - 27691, 268038150 + 9143, salt) }
      throw ex
    }
    catch (throwable: Throwable) {
      // Any other failure outside the finishConnect step is logged with its message and published
      // as ActiveValue; the exception is not rethrown.
      Log.logger.warn(name + decode(-268038150 - 27692, -268038150 - 30034, salt) + throwable.message, throwable)
      connected.trySetValue(ActiveValue(throwable))
    }
  }
}
