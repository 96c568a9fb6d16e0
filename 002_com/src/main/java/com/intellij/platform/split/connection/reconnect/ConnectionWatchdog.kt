/*
 * Reads frames from a FrameConnection and passes each one to sendFrame until the scope is
 * cancelled, the channel closes or readFrame returns null. The exception that ends the loop is
 * logged according to its type. A failure with a non-null message that lacks one filtered text
 * goes to sendError, and non-IO failures are also logged as errors. Cleanup follows in a fixed
 * order: close the channel, then close buffers taken from frameChannel and errorChannel. Each
 * cleanup step has its own try, so a failure in one does not skip the rest. Log texts come from a
 * companion table that decodeString fills on first use.
 */
package com.intellij.platform.split.connection.reconnect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import tlschannel.NeedsReadException

internal class ConnectionWatchdog(private val connection: FrameConnection) {
  /**
   * As an extension on CoroutineScope, isActive checks this scope's job. Every Throwable is
   * caught, so the method returns normally and always reaches the cleanup steps.
   */
  suspend fun CoroutineScope.watch() {
    FrameConnection.log.info(connection.name + decodeString(-849857880 - 15785, -849857880 - 29474, 65735324342429L))
    try {
      while (isActive) {
        // Checked before each read, so a channel closed elsewhere ends the loop without starting
        // another read.
        if (!connection.channel.isOpen) break;
        val frame = connection.readFrame()
        // A null frame is taken as end of input and ends the loop.
        if (frame == null) {
          FrameConnection.log.info(connection.name + decodeString(-849857880 - 15786, 849857880 + 33607, 65735324342429L))
          break
        }
        // Each frame is sent before the next read begins, so reads and sends alternate strictly.
        connection.sendFrame(frame)
      }
    }
    catch (_: CancellationException) {
      // Cancellation is logged and swallowed rather than rethrown, so the cleanup below still
      // runs.
      FrameConnection.log.info(connection.name + decodeString(-849857880 - 15787, 849857880 + 28968, 65735324342429L))
    }
    catch (_: ClosedByInterruptException) {
      FrameConnection.log.info(connection.name + decodeString(-849857880 - 15788, 849857880 + 37861, 65735324342429L))
    }
    catch (_: InterruptedException) {
      FrameConnection.log.info(connection.name + decodeString(-849857880 - 15789, 849857880 + 40507, 65735324342429L))
    }
    catch (_: ClosedChannelException) {
      FrameConnection.log.info(connection.name + decodeString(-849857880 - 15790, -849857880 - 39560, 65735324342429L))
    }
    catch (_: NeedsReadException) {
      FrameConnection.log.info(connection.name + decodeString(-849857880 - 15791, -849857880 - 30755, 65735324342429L))
    }
    catch (t: Throwable) {
      FrameConnection.log.info(connection.name + decodeString(-849857880 - 15792, 849857880 + 17317, 65735324342429L) + t.message)
      val message = t.message
      // A failure with a null message, or with a message containing the filtered text, is only
      // logged above.
      if (message != null && !message.contains(decodeString(-849857880 - 15793, -849857880 - 30347, 65735324342429L))) {
        // An IOException skips the error-level log, while other types also log at error level with
        // the stack trace.
        if (t !is IOException) {
          FrameConnection.log.error(connection.name + decodeString(-849857880 - 15794, -849857880 - 31419, 65735324342429L) + t.message, t)
        }
        FrameConnection.log.info(connection.name + decodeString(-849857880 - 15795, 849857880 + 36840, 65735324342429L) + t.message)
        // Both IOException and other types reach sendError once the message check passes.
        connection.sendError(t)
      }
    }
    try {
      FrameConnection.log.info(
        connection.name + decodeString(-849857880 - 15796, 849857880 + 41904, 65735324342429L) + connection.channel.hashCode() +
        decodeString(-849857880 - 15797, -849857880 - 21698, 65735324342429L) +
        connection.channel.isOpen)
      // Any exception from logging or closing is ignored so the buffer cleanup below still runs.
      connection.channel.close()
    }
    catch (_: Throwable) {
    }
    try {
      FrameConnection.log.info(connection.name + decodeString(-849857880 - 15798, 849857880 + 16174, 65735324342429L))
      // A payload buffer is allocated from frameChannel and closed at once, and any failure is
      // ignored.
      connection.frameChannel.allocatePayloadBuffer().close()
    }
    catch (_: Throwable) {
    }
    try {
      FrameConnection.log.info(connection.name + decodeString(-849857880 - 15799, -849857880 - 35699, 65735324342429L))
      connection.errorChannel.allocatePayloadBuffer().close()
    }
    catch (_: Throwable) {
    }
  }

  companion object {
    /**
     * Cycled with period 7 while unpacking, so position 9 uses CHUNK_KEY[2].
     */
    private val CHUNK_KEY = intArrayOf(73, 66, 114, 4, 14, 103, 54)
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>
    /**
     * Indexed by the low byte of an entry's first char to pick a shift, and decodeString falls
     * back to 223 when that byte is past the end.
     */
    private val DECODE_KEY = intArrayOf(230, 128, 77, 205, 10, 216, 91, 70, 2, 217, 218, 185, 30, 146, 82, 126, 155, 62, 164, 153,
                                        110, 181, 203, 84, 76, 114, 160, 58, 161, 149, 38, 193, 106, 33, 180, 248, 78, 130, 229, 244,
                                        98, 11, 253, 247, 158, 47, 71, 170, 37, 56, 59, 26, 156, 188, 220, 184, 61, 121, 172, 12,
                                        240, 131, 3, 249, 165, 255, 99, 235, 123, 25, 234, 57, 51, 150, 102, 174, 233, 4, 60, 224,
                                        83, 183, 7, 168, 145, 32, 192, 95, 200, 68, 53, 23, 159, 207, 206, 196, 24, 152, 50, 140,
                                        107, 189, 197, 179, 52, 182, 221, 125, 89, 35, 177, 135, 43, 72, 86, 243, 198, 194, 6, 208,
                                        129, 79, 252, 215, 127, 41, 108, 63, 85, 141, 202, 139, 225, 105, 251, 103, 236, 238, 66, 254,
                                        222, 133, 81, 54, 147, 45, 40, 210, 136, 148, 169, 226, 55, 213, 163, 118, 124, 212, 80, 176,
                                        214, 122, 101, 154, 28, 178, 18, 241, 75, 171, 115, 15, 144, 96, 231, 173, 191, 44, 201, 36,
                                        237, 0, 187, 111, 112, 117, 175, 228, 219, 239, 64, 120, 88, 186, 17, 209, 22, 167, 97, 48,
                                        157, 109, 162, 151, 250, 100, 143, 104, 19, 9, 92, 94, 134, 14, 34, 227, 42, 211, 21, 49,
                                        5, 116, 199, 113, 67, 31, 245, 132, 204, 74, 137, 93, 232, 27, 29, 242, 166, 138, 142, 195,
                                        16, 39, 46, 73, 119, 8, 1, 20, 190, 13, 90, 65, 87, 69, 246)

    // Unpacks the scrambled string table: each packed segment holds chunks prefixed by their length,
    // the length of the first chunk is given separately.
    init {
      // Sixteen slots, filled in order across both segments by count.
      val strings = arrayOfNulls<String>(16)
      var count = 0
      // Each Triple supplies packed text, the first chunk's length and a mask for that segment.
      for ((packed, firstLength, mask) in listOf(Triple("", '+'.code, 124), Triple("", '3'.code, 86))) {
        var pos = -1
        var length = firstLength
        while (true) {
          pos++
          val chars = packed.substring(pos, pos + length).toCharArray()
          var j = 0
          do {
            chars[j] = (chars[j].code xor (mask xor CHUNK_KEY[j % 7])).toChar()
            j++
          }
          while (j < chars.size)
          strings[count++] = String(chars).intern()
          // After a chunk, pos points at the next chunk's length char, which the next loop pass
          // steps over.
          pos += length
          if (pos >= packed.length) break
          length = packed[pos].code
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(16)
    }

    // Decodes a table entry on first use and caches the result.
    @JvmStatic
    private fun decodeString(slot: Int, mix: Int, key: Long): String {
      // Only the low 16 bits are kept, and each call site's constants pick its entry.
      val index = (slot xor key.toInt() xor -5022) and 65535
      if (decodedStrings.get(index) != null) {
        return decodedStrings.get(index)!!
      }
      else {
        val chars = encodedStrings.get(index)!!.toCharArray()
        var shift = chars.get(0).code and 255
        if (shift < DECODE_KEY.size) {
          shift = DECODE_KEY.get(shift)
        }
        else {
          shift = 223
        }
        val mixed = mix xor key.toInt()
        // Wrapped into 0..255: a low byte of 10 with a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 255) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Built the same way from the second byte of mixed, and used for odd positions.
        var oddKey = ((mixed and 65535) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (pos in chars.indices) {
          val code = chars.get(pos).code
          if (pos % 2 == 0) {
            chars.set(pos, (code xor evenKey).toChar())
            // The 8-bit key is rotated right by 3 and then XORed with the char just decoded, so 1
            // becomes 32 before the XOR. Each output therefore depends on the previous one of the
            // same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars.get(pos).code) and 255
          }
          else {
            chars.set(pos, (code xor oddKey).toChar())
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars.get(pos).code) and 255
          }
        }
        // Later calls with the same index return this cached string without decoding again.
        decodedStrings.set(index, String(chars).intern())
        return decodedStrings.get(index)!!
      }
    }
  }
}
