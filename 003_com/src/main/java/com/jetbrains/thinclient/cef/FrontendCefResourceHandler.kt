/*
 * Serves Chromium Embedded Framework resource requests by forwarding them through an RD protocol
 * model and streaming back what the other side returns. processRequest starts a resourceRequest
 * task, keeps the returned response model and then resumes or cancels CEF's callback. CEF then
 * calls getResponseHeaders, which copies fields from that stored model, and calls readResponse
 * repeatedly, which drains a local ByteBuffer and refills it one chunk at a time through
 * nextDataChunk. Every task result is delivered on callbackScheduler and bound to a single
 * lifetime that cancel() terminates. The header and read methods depend on a successful
 * processRequest having run first.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

/**
 * One instance handles one request. browserId and requestId only appear in the debug log prefix,
 * while frame is sent along with the request model.
 */
class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler
) : CefResourceHandler {

  /**
   * Both kinds of task, the initial request and each chunk fetch, are started with their handlers
   * bound to this lifetime, so terminating it in cancel() detaches any handler still waiting for a
   * result.
   */
  private val lifetime: LifetimeDefinition = LifetimeDefinition()

  /**
   * Assigned only in the Success branch of processRequest, so reading it earlier, or after a
   * cancelled or failed request, throws UninitializedPropertyAccessException.
   */
  private lateinit var responseModel: RdCefResponse

  /**
   * The registry value is in KiB, defaults to 16 and is clamped to 1..1024; for example the
   * default gives 16 * 1024 = 16384 bytes per chunk.
   */
  private val packetSize = Registry.intValue(decryptString(1007928300 + 53300, -1007928300 - 56898, 57783482011189L.toInt()), 16, 1, 1024) * 1024
  /**
   * Flipping a freshly allocated buffer sets its limit to 0, so remaining() starts at 0 and the
   * first readResponse call goes straight to fetching a chunk.
   */
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  /**
   * Becomes true once a fetched chunk fails to fill the buffer, meaning the remote side has no
   * more data.
   */
  private var eof = false

  companion object {
    // Encoded string table, filled once when the class is loaded
    private val encodedStrings: Array<String?>
    private val decodedStrings = arrayOfNulls<String>(31)

    init {
      val strings = arrayOfNulls<String>(31)
      val count = readSegments("", 5, 3, strings, 0)
      readSegments("", 2, 72, strings, count)
      encodedStrings = strings
    }

    // Reads length-prefixed chunks of the data string and unmasks each one
    private fun readSegments(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          val charKey = when (j % 7) {
            0 -> 74
            1 -> 14
            2 -> 1
            3 -> 112
            4 -> 22
            5 -> 59
            else -> 67
          }
          chars[j] = (chars[j].code xor (mask xor charKey)).toChar()
        }
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
      }
    }

    // Decodes a table entry on first use and caches the result
    private fun decryptString(slotSeed: Int, cipherSeed: Int, key: Int): String {
      val slot = (slotSeed xor key xor 0xffffda17.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 158; 1 -> 81; 2 -> 175; 3 -> 39; 4 -> 154; 5 -> 29; 6 -> 88; 7 -> 140
          8 -> 89; 9 -> 236; 10 -> 83; 11 -> 27; 12 -> 114; 13 -> 213; 14 -> 8; 15 -> 126
          16 -> 35; 17 -> 188; 18 -> 45; 19 -> 153; 20 -> 24; 21 -> 33; 22 -> 248; 23 -> 157
          24 -> 102; 25 -> 63; 26 -> 251; 27 -> 252; 28 -> 170; 29 -> 52; 30 -> 216; 31 -> 82
          32 -> 64; 33 -> 207; 34 -> 58; 35 -> 131; 36 -> 99; 37 -> 133; 38 -> 237; 39 -> 192
          40 -> 18; 41 -> 191; 42 -> 14; 43 -> 104; 44 -> 85; 45 -> 74; 46 -> 233; 47 -> 103
          48 -> 250; 49 -> 65; 50 -> 106; 51 -> 97; 52 -> 186; 53 -> 210; 54 -> 234; 55 -> 208
          56 -> 54; 57 -> 185; 58 -> 177; 59 -> 246; 60 -> 1; 61 -> 62; 62 -> 168; 63 -> 231
          64 -> 40; 65 -> 228; 66 -> 161; 67 -> 178; 68 -> 167; 69 -> 136; 70 -> 152; 71 -> 145
          72 -> 5; 73 -> 124; 74 -> 130; 75 -> 112; 76 -> 162; 77 -> 171; 78 -> 115; 79 -> 0
          80 -> 53; 81 -> 122; 82 -> 108; 83 -> 217; 84 -> 198; 85 -> 169; 86 -> 221; 87 -> 110
          88 -> 127; 89 -> 92; 90 -> 223; 91 -> 137; 92 -> 111; 93 -> 117; 94 -> 37; 95 -> 66
          96 -> 116; 97 -> 77; 98 -> 107; 99 -> 36; 100 -> 30; 101 -> 60; 102 -> 113; 103 -> 156
          104 -> 119; 105 -> 174; 106 -> 215; 107 -> 100; 108 -> 51; 109 -> 121; 110 -> 129; 111 -> 42
          112 -> 22; 113 -> 76; 114 -> 204; 115 -> 180; 116 -> 150; 117 -> 166; 118 -> 75; 119 -> 6
          120 -> 69; 121 -> 218; 122 -> 128; 123 -> 32; 124 -> 125; 125 -> 26; 126 -> 10; 127 -> 211
          128 -> 50; 129 -> 49; 130 -> 144; 131 -> 203; 132 -> 241; 133 -> 47; 134 -> 147; 135 -> 139
          136 -> 46; 137 -> 244; 138 -> 253; 139 -> 202; 140 -> 143; 141 -> 227; 142 -> 163; 143 -> 95
          144 -> 109; 145 -> 148; 146 -> 11; 147 -> 28; 148 -> 164; 149 -> 13; 150 -> 72; 151 -> 57
          152 -> 142; 153 -> 209; 154 -> 15; 155 -> 149; 156 -> 38; 157 -> 135; 158 -> 160; 159 -> 151
          160 -> 226; 161 -> 238; 162 -> 141; 163 -> 196; 164 -> 68; 165 -> 205; 166 -> 132; 167 -> 172
          168 -> 254; 169 -> 249; 170 -> 16; 171 -> 232; 172 -> 70; 173 -> 86; 174 -> 255; 175 -> 240
          176 -> 7; 177 -> 56; 178 -> 12; 179 -> 212; 180 -> 247; 181 -> 3; 182 -> 182; 183 -> 230
          184 -> 214; 185 -> 138; 186 -> 48; 187 -> 31; 188 -> 243; 189 -> 87; 190 -> 229; 191 -> 239
          192 -> 44; 193 -> 9; 194 -> 23; 195 -> 242; 196 -> 90; 197 -> 19; 198 -> 4; 199 -> 101
          200 -> 190; 201 -> 200; 202 -> 80; 203 -> 165; 204 -> 134; 205 -> 235; 206 -> 25; 207 -> 91
          208 -> 194; 209 -> 78; 210 -> 84; 211 -> 222; 212 -> 201; 213 -> 187; 214 -> 146; 215 -> 2
          216 -> 245; 217 -> 67; 218 -> 173; 219 -> 220; 220 -> 176; 221 -> 61; 222 -> 189; 223 -> 98
          224 -> 20; 225 -> 93; 226 -> 21; 227 -> 123; 228 -> 206; 229 -> 96; 230 -> 118; 231 -> 17
          232 -> 34; 233 -> 94; 234 -> 79; 235 -> 55; 236 -> 184; 237 -> 59; 238 -> 179; 239 -> 219
          240 -> 43; 241 -> 73; 242 -> 159; 243 -> 195; 244 -> 181; 245 -> 105; 246 -> 193; 247 -> 120
          248 -> 41; 249 -> 183; 250 -> 225; 251 -> 197; 252 -> 224; 253 -> 199; 254 -> 71
          else -> 155
        }
        val mixed = cipherSeed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Returning true tells CEF the request is handled asynchronously; CEF waits until
   * callback.Continue() or callback.cancel() is invoked from the task handler.
   */
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(224129700 - 64661, 223998630 + 46122, 15070816185352L.toInt()) + request }

    val requestModel = RdCefResourceRequest(
      request.toModel(),
      frame
    )

    // The handler runs on callbackScheduler, not on the thread CEF used to call this method.
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          responseModel = result.value
          log { decryptString(-1188280620 - 6286, -1188280620 - 15498, 139020689732672L.toInt()) + responseModel.printToString() }

          // A negative status is treated as a failed request, so the load is cancelled and no
          // headers are read.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(480633690 + 26774, 480633690 + 21856, 102481733980661L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(-873712620 + 38331, -873712620 + 27867, 111103087678411L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  /**
   * Copies the stored response model into CEF's response object, without any further network call.
   */
  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(493085340 - 60658, -492954270 - 44209, 42983539683240L.toInt()) }

    // The numeric error code is mapped onto CEF's ErrorCode enum by findByCode.
    response.setError(CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode))
    response.setStatus(responseModel.status)
    response.setStatusText(responseModel.statusText)
    response.setMimeType(responseModel.mimeType)

    // If several headers share a name, associate keeps only the last value for that name.
    val headers = responseModel.headers.associate { it.name to it.value }
    response.setHeaderMap(headers)

    // The length reported to CEF comes from the response model, independent of how many bytes the
    // chunks later carry.
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  /**
   * Has three outcomes: copy from data already buffered, report the end with false once eof is
   * set, or start an asynchronous fetch and return true with zero bytes read.
   */
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val remaining = buffer.remaining()
    if (remaining > 0) {
      // For example, with 16384 bytes buffered and bytesToRead 4096, this copies 4096 bytes and
      // leaves 12288 for the next call.
      val len = bytesToRead.coerceAtMost(remaining)
      buffer[dataOut, 0, len]
      bytesRead.set(len)
      log { decryptString(151516920 - 3405, -151516920 + 19974, 86642223756202L.toInt()) + len + decryptString(151516920 - 3406, 151516920 - 11960, 86642223756202L.toInt()) }
      return true
    }

    // Zero bytes read combined with a true return makes CEF wait for the callback before calling
    // again.
    bytesRead.set(0)
    if (eof) {
      log { decryptString(-9699180 - 59685, -9699180 - 51715, 90074063883616L.toInt()) }
      return false
    }

    // Resets position to 0 and limit to capacity so the next chunk can be written from the start.
    buffer.clear()
    log { decryptString(-1444129260 + 40459, -1444129260 + 36923, 32007540387345L.toInt()) }
    // Asks for at most capacity bytes, the size of the whole buffer.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          // A chunk larger than the buffer's capacity would make put throw
          // BufferOverflowException.
          buffer.put(result.value)
          // A short chunk marks the end; for example 5000 bytes into 16384 leaves space, so eof is
          // true. A chunk exactly filling the buffer leaves eof false, so one more fetch follows,
          // and an empty reply to it then sets eof.
          eof = buffer.hasRemaining()
          // Switches the buffer to reading so the next readResponse call copies the new bytes out.
          buffer.flip()
          log { decryptString(1719507330 - 50711, 1719507330 - 53347, 45486279166310L.toInt()) + eof }
          // Resuming makes CEF call readResponse again, which now finds the bytes just buffered.
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-1741396020 + 50089, -1741396020 + 63571, 45833337368953L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(-313257300 + 24523, -313257300 + 4159, 82678433687676L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  /**
   * Terminating the lifetime detaches the pending task handlers, so the CEF callback of an
   * abandoned request is not invoked afterwards.
   */
  override fun cancel() {
    log { decryptString(-938067990 - 7635, 938067990 + 7978, 104579096756254L.toInt()) }
    lifetime.terminate()
  }

  /**
   * The message lambda is evaluated only when debug logging is enabled, so building message text
   * costs nothing otherwise.
   */
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(1499178660 + 10216, 1499178660 + 6987, 84910004245654L.toInt()) + browserId +
                decryptString(1499178660 + 10219, -1499178660 - 21198, 84910004245654L.toInt()) + requestId +
                decryptString(1499178660 + 10218, -1499178660 - 15066, 84910004245654L.toInt()) + messageProvider())
    }
  }

}

/**
 * A file-level logger that all handler instances share.
 */
private val LOG = fileLogger()
