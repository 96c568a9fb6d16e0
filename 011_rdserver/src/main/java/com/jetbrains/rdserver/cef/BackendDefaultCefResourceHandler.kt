/*
 * Forwards a browser resource request to a URLConnection and streams the reply back to CEF.
 * processRequest opens the connection, copies the request headers, and for HTTP sets the method,
 * turns off redirect following and writes any body. getResponseHeaders, the repeated readResponse
 * calls and cancel all use the same connection field, so processRequest must succeed first. Log
 * messages come from decryptString, which decodes stored strings by slot and caches them.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

internal class BackendDefaultCefResourceHandler : CefResourceHandler {
  /**
   * Assigned only in processRequest; getResponseHeaders and readResponse assume it is set, while
   * cancel checks first.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      val headers = HashMap<String, String>().apply { request.getHeaderMap(this) }
      for ((key, value) in headers) {
        // setRequestProperty replaces any earlier value for the same key, so each header name ends
        // up with one value.
        connection.setRequestProperty(key, value)
      }
      (connection as? HttpURLConnection)?.let {
        // With redirects not followed, a 3xx status and its Location header are passed to CEF as
        // they are.
        it.instanceFollowRedirects = false
        it.requestMethod = request.method
        // The body is written only when asByteArray gives a non-null array; doOutput must be set
        // before outputStream is requested.
        request.postData.asByteArray()?.let { body ->
          it.doOutput = true
          it.outputStream.buffered().use { out ->
            out.write(body)
          }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug(decryptString(-279130581, 279119066, 279140643) + request.url, e)
      // Returning false without calling the callback tells CEF this request was not handled.
      return false
    }

    // Continue tells CEF the headers are ready, after which it calls getResponseHeaders.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    for ((key, value) in connection.headerFields) {
      if (key != null)
        // A header with several values is sent as one comma-separated string, replacing any
        // existing one.
        response.setHeaderByName(key, value.joinToString(), true)
    }

    // Connections that are not HTTP get status 200; an IOException while reading the code yields
    // -1.
    val responseCode = (connection as? HttpURLConnection)?.let {
      try {
        it.responseCode
      }
      catch (e: IOException) {
        LOG.debug(decryptString(1013952361, 1013955929, -1013958548), e)
        -1
      }
    } ?: 200

    with(response) {
      status = responseCode
      // Keeps only the media type, so "text/html; charset=UTF-8" becomes "text/html".
      mimeType = connection.contentType?.substringBefore(';')
    }
    // contentLength is -1 when the length is unknown, and that value is passed on unchanged.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      // Each call reads at most bytesToRead bytes from the response stream into the start of
      // dataOut.
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decryptString(-1715677279, -1715686975, 1715683519), e)
      -1
    }
    // A result of 0 or -1, from end of stream or an error, returns false, which ends the response.
    if (read > 0) {
      bytesRead.set(read)
      return true
    }
    return false
  }

  override fun cancel() {
    // CEF may cancel before processRequest has assigned the connection; errors while closing are
    // ignored.
    if (::connection.isInitialized) {
      try {
        connection.getInputStream().close()
      }
      catch (_: IOException) {
      }
    }
  }

  private companion object {
    private val LOG = com.intellij.openapi.diagnostic.logger<BackendDefaultCefResourceHandler>()

    /**
     * Used in turn by character index modulo 7 when the stored strings are unpacked.
     */
    private val CHAR_KEYS = intArrayOf(48, 22, 88, 106, 38, 38, 126)

    private val SEED_TABLE = intArrayOf(
      172, 95, 25, 125, 75, 126, 128, 163, 7, 222,
      140, 151, 62, 79, 118, 31, 205, 69, 5, 86,
      60, 81, 106, 159, 10, 36, 253, 76, 229, 213,
      160, 65, 23, 12, 26, 121, 28, 22, 4, 225,
      230, 227, 169, 50, 46, 223, 244, 68, 254, 218,
      84, 78, 88, 217, 116, 124, 134, 187, 38, 1,
      109, 6, 40, 43, 33, 136, 73, 175, 90, 209,
      104, 57, 53, 15, 145, 207, 212, 64, 8, 98,
      233, 119, 114, 247, 3, 37, 150, 66, 29, 170,
      101, 131, 197, 133, 11, 157, 234, 250, 245, 155,
      91, 58, 149, 204, 182, 105, 59, 13, 228, 180,
      107, 240, 215, 135, 237, 191, 199, 195, 21, 239,
      48, 174, 108, 171, 186, 111, 55, 42, 194, 196,
      198, 236, 17, 103, 177, 211, 139, 20, 201, 243,
      56, 100, 77, 168, 188, 127, 221, 173, 241, 224,
      96, 72, 156, 44, 49, 93, 117, 181, 231, 89,
      147, 164, 0, 238, 252, 2, 67, 18, 166, 63,
      203, 190, 165, 41, 144, 61, 45, 185, 142, 113,
      14, 158, 110, 200, 154, 248, 138, 251, 178, 220,
      92, 87, 193, 206, 179, 208, 51, 24, 162, 130,
      34, 54, 35, 102, 183, 52, 216, 19, 80, 94,
      85, 115, 153, 235, 39, 27, 132, 122, 71, 16,
      143, 97, 246, 184, 192, 30, 232, 123, 226, 141,
      219, 167, 99, 176, 189, 47, 152, 120, 137, 161,
      9, 70, 242, 146, 249, 129, 214, 112, 148, 32,
      202, 82, 74, 83, 255, 210
    )

    /**
     * Both arrays have 17 slots, indexed by the slot that decryptString derives.
     */
    private val encryptedStrings = arrayOfNulls<String>(17)
    private val decryptedStrings = arrayOfNulls<String>(17)

    // Unpacks the stored strings: each segment is a run of chunks, every chunk after the first is preceded by its length
    init {
      var count = 0
      for ((data, firstLength, xorBase) in listOf(Triple("", 7, 19), Triple("", 8, 62))) {
        var chunkLength = firstLength
        var pos = -1
        while (true) {
          pos++
          val chars = data.substring(pos, pos + chunkLength).toCharArray()
          var j = 0
          do {
            chars[j] = (chars[j].code xor (xorBase xor CHAR_KEYS[j % 7])).toChar()
            j++
          } while (j < chars.size)
          encryptedStrings[count++] = String(chars).intern()
          pos += chunkLength
          if (pos >= data.length) break
          chunkLength = data[pos].code
        }
      }
    }

    // Decodes a stored string on first use and caches the result
    private fun decryptString(slotCode: Int, mixCode: Int, key: Int): String {
      // The slot is the low 16 bits of the arguments XORed with a constant; it must be below 17 or
      // the lookup throws.
      val slot = (slotCode xor key xor 0xffff970e.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first character picks a seed, which is subtracted from each byte of mixCode XOR key
        // and wrapped into 0..255.
        val seed = SEED_TABLE[chars[0].code and 0xff]
        val mixed = mixCode xor key
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each use their own rolling key, rotated and mixed with the
        // decoded character, so each character depends on earlier ones of the same parity.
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
        // Caching the interned result means later calls for this slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
