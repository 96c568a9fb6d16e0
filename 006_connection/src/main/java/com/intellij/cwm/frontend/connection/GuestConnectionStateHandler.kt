/*
 * Handles the guest side of a connection whose state has changed to declined or terminated, ending
 * in a dialog or notification and an exit callback. A declined state is first turned into a
 * terminated one with a matching connection code and message text, then passed to the inherited
 * handleTerminated. A terminated state goes to closeSessionOnEdt, which moves to the UI thread and
 * picks a dialog in showTerminationDialog from the connection code. The dialog's close callback
 * calls notifyExit with the original exit code. String literals come from a companion table that
 * is unpacked once at class load and decoded lazily per entry.
 */
package com.intellij.cwm.frontend.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.handler.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gets its coroutine scope from the caller and passes it straight to ConnectionStateHandler.
 */
class GuestConnectionStateHandler(scope: CoroutineScope) : ConnectionStateHandler(scope) {
  /**
   * Built once per handler, from a decoded prefix and the client id of the application-level
   * client session current at construction time.
   */
  private val sessionId = decrypt(698002016, 698001372, 39100684243748L.toInt()) +
                          ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

  fun getSessionId() = sessionId

  /**
   * Any state other than Declined or Terminated is ignored.
   */
  suspend fun onConnectionStateChanged(state: ConnectionStateKind) {
    if (state is ConnectionStateKind.Declined) {
      // A decline is not shown directly but goes through the inherited terminated handling,
      // carrying the code and message chosen by mapDeclinedToTerminated.
      handleTerminated(mapDeclinedToTerminated(state))
    }
    else if (state is ConnectionStateKind.Terminated) {
      closeSessionOnEdt(state.exitCode, state.message)
    }
  }

  suspend fun closeSessionOnEdt(exitCode: Int, message: String?) {
    // ModalityState.any() lets the block run even while a modal dialog is open, so the termination
    // dialog is not held back by other modal UI.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // The exit code is turned into a ConnectionCode to choose the dialog, while notifyExit still
      // gets the raw exit code once the dialog is closed.
      showTerminationDialog(toConnectionCode(exitCode), message) { notifyExit(exitCode) }
    }
  }

  companion object {
    /**
     * Filled in by the init block in the order the chunks are read; decrypt indexes into it by
     * slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A lazy cache with the same size as the encrypted table, where null means the slot has not
     * been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the string table: two blobs of length-prefixed, xor-masked chunks
    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first blob starts with a fixed chunk length. After that, each chunk's length is read
      // from the character just after the previous chunk.
      var chunkLength = 2
      var xorBase = 105
      // Starts at -1 because the loop increments first, which also steps over each length-prefix
      // character before the next substring.
      var position = -1
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles with period seven over the character's position in its chunk, so
          // position 7 reuses the mask of position 0.
          val mask = when (j % 7) {
            0 -> 61
            1 -> 64
            2 -> 127
            3 -> 103
            4 -> 34
            5 -> 99
            else -> 39
          }
          // Each character is XORed with the blob's base value combined with the positional mask.
          chars[j] = (chars[j].code xor (xorBase xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // If more data is left in the current blob, the character at the current position gives
        // the next chunk's length, and the loop steps past it.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) {
          break
        }
        // When the first blob runs out, reading switches once to the second blob with its own
        // starting length and base. The lastBlob flag makes the next time a blob runs out the end
        // of the loop.
        blob = ""
        blobLength = blob.length
        chunkLength = 30
        xorBase = 13
        position = -1
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    // Decodes a table entry on first use and caches the result
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value are used as the table slot.
      val slot = (index xor key xor 0xffffb945.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The starting offset is looked up from the low byte of the entry's first encoded
        // character, before that character is decoded.
        val offset = when (chars[0].code and 0xff) {
          0 -> 247
          1 -> 127
          2 -> 201
          3 -> 42
          4 -> 241
          5 -> 84
          6 -> 90
          7 -> 225
          8 -> 72
          9 -> 65
          10 -> 217
          11 -> 173
          12 -> 249
          13 -> 237
          14 -> 117
          15 -> 27
          16 -> 99
          17 -> 253
          18 -> 123
          19 -> 226
          20 -> 53
          21 -> 21
          22 -> 124
          23 -> 74
          24 -> 211
          25 -> 200
          26 -> 8
          27 -> 197
          28 -> 192
          29 -> 234
          30 -> 220
          31 -> 198
          32 -> 137
          33 -> 161
          34 -> 203
          35 -> 172
          36 -> 240
          37 -> 204
          38 -> 218
          39 -> 92
          40 -> 158
          41 -> 224
          42 -> 153
          43 -> 195
          44 -> 235
          45 -> 135
          46 -> 149
          47 -> 118
          48 -> 152
          49 -> 108
          50 -> 212
          51 -> 26
          52 -> 146
          53 -> 179
          54 -> 227
          55 -> 246
          56 -> 221
          57 -> 178
          58 -> 67
          59 -> 2
          60 -> 52
          61 -> 143
          62 -> 114
          63 -> 104
          64 -> 245
          65 -> 34
          66 -> 160
          67 -> 122
          68 -> 40
          69 -> 167
          70 -> 69
          71 -> 46
          72 -> 86
          73 -> 105
          74 -> 205
          75 -> 62
          76 -> 81
          77 -> 36
          78 -> 43
          79 -> 63
          80 -> 184
          81 -> 45
          82 -> 109
          83 -> 131
          84 -> 94
          85 -> 75
          86 -> 33
          87 -> 196
          88 -> 38
          89 -> 20
          90 -> 177
          91 -> 125
          92 -> 164
          93 -> 208
          94 -> 148
          95 -> 207
          96 -> 132
          97 -> 79
          98 -> 115
          99 -> 228
          100 -> 85
          101 -> 142
          102 -> 78
          103 -> 13
          104 -> 101
          105 -> 35
          106 -> 22
          107 -> 88
          108 -> 32
          109 -> 112
          110 -> 103
          111 -> 147
          112 -> 157
          113 -> 155
          114 -> 7
          115 -> 116
          116 -> 19
          117 -> 251
          118 -> 15
          119 -> 98
          120 -> 121
          121 -> 159
          122 -> 111
          123 -> 4
          124 -> 133
          125 -> 60
          126 -> 58
          127 -> 150
          128 -> 11
          129 -> 6
          130 -> 91
          131 -> 216
          132 -> 100
          133 -> 189
          134 -> 156
          135 -> 56
          136 -> 29
          137 -> 215
          138 -> 110
          139 -> 37
          140 -> 106
          141 -> 39
          142 -> 213
          143 -> 136
          144 -> 93
          145 -> 107
          146 -> 9
          147 -> 138
          148 -> 233
          149 -> 139
          150 -> 64
          151 -> 176
          152 -> 50
          153 -> 129
          154 -> 223
          155 -> 126
          156 -> 231
          157 -> 171
          158 -> 144
          159 -> 120
          160 -> 28
          161 -> 252
          162 -> 141
          163 -> 66
          164 -> 214
          165 -> 61
          166 -> 97
          167 -> 10
          168 -> 3
          169 -> 187
          170 -> 5
          171 -> 70
          172 -> 0
          173 -> 190
          174 -> 87
          175 -> 236
          176 -> 73
          177 -> 44
          178 -> 188
          179 -> 83
          180 -> 25
          181 -> 1
          182 -> 134
          183 -> 191
          184 -> 41
          185 -> 209
          186 -> 24
          187 -> 165
          188 -> 174
          189 -> 166
          190 -> 140
          191 -> 55
          192 -> 17
          193 -> 186
          194 -> 202
          195 -> 68
          196 -> 182
          197 -> 113
          198 -> 230
          199 -> 185
          200 -> 163
          201 -> 238
          202 -> 181
          203 -> 30
          204 -> 48
          205 -> 130
          206 -> 244
          207 -> 77
          208 -> 80
          209 -> 229
          210 -> 76
          211 -> 210
          212 -> 57
          213 -> 23
          214 -> 193
          215 -> 232
          216 -> 51
          217 -> 119
          218 -> 95
          219 -> 169
          220 -> 49
          221 -> 31
          222 -> 71
          223 -> 151
          224 -> 145
          225 -> 154
          226 -> 243
          227 -> 12
          228 -> 199
          229 -> 82
          230 -> 16
          231 -> 254
          232 -> 242
          233 -> 89
          234 -> 206
          235 -> 102
          236 -> 219
          237 -> 255
          238 -> 194
          239 -> 96
          240 -> 250
          241 -> 175
          242 -> 54
          243 -> 128
          244 -> 183
          245 -> 180
          246 -> 14
          247 -> 59
          248 -> 239
          249 -> 222
          250 -> 170
          251 -> 47
          252 -> 18
          253 -> 162
          254 -> 248
          else -> 168
        }
        // The two key bytes come from seed XOR key: the low byte drives even positions and the
        // next byte drives odd positions.
        val mixed = seed xor key
        // A negative difference wraps into 0..255. For example, low byte 10 with offset 247 gives
        // -237, which becomes 19.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own running key, so the two keystreams move
        // forward independently.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by three within eight bits, so 1 becomes 32, and is then
            // mixed with the just-decoded character. Each output therefore depends on every
            // earlier character of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Later calls for the same slot return this cached interned string without decoding it
        // again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Must run on the event dispatch thread, which the assertion enforces. closeSessionOnEdt is the
   * caller that switches to that thread.
   */
  private fun showTerminationDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null): Unit {
    // toInt keeps only the low 32 bits of the literal. The result is shared as the key for every
    // decoded string in this method.
    val key = 43270230085323L.toInt()
    ThreadingAssertions.assertEventDispatchThread()

    // Any code not listed here reaches the else branch, which throws IllegalStateException with
    // the session id, a decoded text and the code.
    when (connectionCode) {
      // These two codes return without a dialog and without calling onClose, so notifyExit is not
      // reached for them.
      ConnectionCode.ENTER_CODE_REQUIRED -> return
      ConnectionCode.CLIENT_ID_REQUIRED -> return
      // These codes show no dialog and call the close callback straight away.
      ConnectionCode.TOKEN_SUCCESSFULLY_USED, ConnectionCode.MODERATOR_ACTION_REQUIRED -> {
        onClose?.invoke()
      }
      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }
      ConnectionCode.ACCESS_REQUEST_MODERATOR_DECLINED -> {
        // Messages.showErrorDialog takes the message first and the title second, and it blocks
        // until the user dismisses it, so onClose runs only after that.
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decrypt(1565407117, -1565407680, key)),
          PlatformFrontendSplitBundle.message(decrypt(1565407114, 1565398587, key))
        )
        onClose?.invoke()
      }
      ConnectionCode.ACCESS_REQUEST_MODERATOR_MISSING -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      }
      ConnectionCode.ACCESS_REQUEST_SESSION_NOT_FOUND -> {
        // A missing message here throws IllegalArgumentException with a decoded text, and no
        // dialog is shown.
        requireNotNull(message) { decrypt(1565407115, -1565400695, key) }
        GuestNotifications.showSessionNotFoundDialog(message, onClose)
      }
      ConnectionCode.CONNECTION_DECLINED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      }
      ConnectionCode.REGULAR_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }
      ConnectionCode.KICKED_BY_HOST -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      }
      ConnectionCode.SESSION_ENDED_BY_HOST -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      }
      ConnectionCode.HOST_EXIT -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      }
      ConnectionCode.SESSION_ENDED, ConnectionCode.ERROR -> {
        // Falls back to a bundle message when the terminated state carries no text.
        val effectiveMessage = message ?: CodeWithMeCommonBundle.message(decrypt(1565407112, -1565399979, key))
        GuestNotifications.showCwmErrorDialog(effectiveMessage, onClose = onClose)
      }
      else -> throw IllegalStateException(getSessionId() + decrypt(1565407113, 1565425517, key) + connectionCode)
    }
  }

  /**
   * Maps only four decline reasons, and any other reason throws IllegalStateException. Each
   * supported reason is paired with a matching connection code and the text from
   * DeclineReasonMessage.
   */
  private fun mapDeclinedToTerminated(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (code, reason) = when (declined.reason) {
      ConnectionDeclineReason.UserDeclined ->
        Pair(ConnectionCode.CONNECTION_DECLINED, DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text())
      ConnectionDeclineReason.GuestLimitReached ->
        Pair(ConnectionCode.GUEST_LIMIT_REACHED, DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text())
      ConnectionDeclineReason.OtherControllerLaunched ->
        Pair(ConnectionCode.OTHER_CONTROLLER_LAUNCHED, DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text())
      ConnectionDeclineReason.HostExit ->
        Pair(ConnectionCode.HOST_EXIT, DeclineReasonMessage(ConnectionDeclineReason.HostExit).text())
      else -> throw IllegalStateException(decrypt(-241559053, -241559578, 79409891877054L.toInt()) + declined.reason)
    }

    // The code is turned back into an exit code, which closeSessionOnEdt and notifyExit then use
    // as the terminated state's exit code.
    return ConnectionStateKind.Terminated(code.toExitCode(), reason)
  }
}
