/*
 * Sends connect, disconnect, login, request, command and token-exchange calls over HTTP to the
 * server at the configured URL. Each method builds a request object from that URI and its
 * parameters, then passes it to the inherited call, and casts the first element of the result to
 * the expected type. Connect and disconnect retry once with a reduced request when the first
 * attempt throws IOException, and log any other failure instead of rethrowing it. Log and
 * precondition messages are read from a companion table of encoded strings, which is decoded per
 * entry on first use and cached.
 */
package com.intellij.cwm.client.http

import com.intellij.cwm.client.http.requests.ClientRequest
import com.intellij.cwm.client.http.requests.ConnectRequest
import com.intellij.cwm.client.http.requests.ConnectWithoutMonikerRequest
import com.intellij.cwm.client.http.requests.DisconnectRequest
import com.intellij.cwm.client.http.requests.DisconnectWithoutMonikerRequest
import com.intellij.cwm.client.http.requests.LoginRequest
import com.intellij.cwm.client.http.requests.SendRequest
import com.intellij.cwm.client.http.requests.SendStatusRequest
import com.intellij.cwm.client.http.requests.TokenExchangeRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.ClientMoniker
import com.jetbrains.codeWithMe.model.Command
import com.jetbrains.codeWithMe.model.CommandResult
import com.jetbrains.codeWithMe.model.ConnectParams
import com.jetbrains.codeWithMe.model.ConnectWithoutMonikerParams
import com.jetbrains.codeWithMe.model.DisconnectParams
import com.jetbrains.codeWithMe.model.DisconnectWithoutMonikerParams
import com.jetbrains.codeWithMe.model.Environment
import com.jetbrains.codeWithMe.model.LoginParams
import com.jetbrains.codeWithMe.model.Request
import com.jetbrains.codeWithMe.model.Response
import com.jetbrains.codeWithMe.model.TokenResponse
import com.jetbrains.codeWithMe.model.Transport
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * The serverConfig property is private and immutable, so the `is` checks in the methods smart-cast
 * it, which lets them call username() and token().
 */
internal class HttpProxyClient(private val serverConfig: ServerConfig) : BaseRpcClient(serverConfig), RemoteConnector {

  /**
   * Throws URISyntaxException if serverUrl() is not a valid URI, because the URI constructor
   * parses it on every call.
   */
  @Throws(URISyntaxException::class)
  override fun getUri(): URI = URI(serverConfig.serverUrl())

  override fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    // Only the low 32 bits of the literal are kept, and every decrypt call in this method uses the
    // same key.
    val key = 138858364860271L.toInt()
    // This check sits outside the try, so a non-Credentials config reaches the caller as
    // IllegalArgumentException rather than being logged.
    require(serverConfig is Credentials) { decrypt(-2072150711, -2072150756, key) }

    try {
      // A URISyntaxException from here is not an IOException, so the Throwable branch logs it and
      // no retry happens.
      val uri = getUri()
      val params =
        ConnectParams(username = serverConfig.username(),
                      password = serverConfig.token(),
                      transport = transport,
                      connectionClientId = connectionClientId,
                      connectedClientMoniker = connectedClientMoniker?.let(::ClientMoniker),
                      connectedUserSubject = connectedUserSubject?.let(::ClientMoniker))

      // Goes through execute, so an HTTP 404 comes out as ResourceNotFoundException.
      ConnectRequest(uri, params).execute<EmptyResponse>()
    }
    catch (e: IOException) {
      LOG.info(decrypt(-2072150706, -2072176669, key), e)
      // Retry without the client moniker and user subject
      val request = ConnectWithoutMonikerRequest(getUri(), ConnectWithoutMonikerParams(transport, connectionClientId))
      // The retry is not inside a try, so any exception it throws propagates to the caller. It
      // also calls call directly, which means a 404 here is not translated.
      call(request.endpoint.url(), request.path(), request.method(), request.body(), request.headers(),
           ExecuteMapper(Environment.instance()), EmptyResponse::class, request.timeout())
    }
    catch (e: Throwable) {
      // Every failure other than IOException is swallowed after logging, so the caller cannot tell
      // success apart from this path.
      LOG.warn(decrypt(-2072150705, 2072173330, key), e)
    }
  }

  override fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                          disconnectedClientMoniker: String?, disconnectedUserSubject: String?) {
    val key = 103411772579723L.toInt()
    // Same precondition as in connect: it is checked before the try, so a wrong config type
    // propagates.
    require(serverConfig is Credentials) { decrypt(-1844980313, 1845001252, key) }

    try {
      val uri = getUri()
      val params =
        DisconnectParams(username = serverConfig.username(),
                         password = serverConfig.token(),
                         transport = transport,
                         connectionTimeMs = connectionTimeMs,
                         disconnectReason = disconnectReason,
                         connectionClientId = connectionClientId,
                         disconnectedClientMoniker = disconnectedClientMoniker?.let(::ClientMoniker),
                         disconnectedUserSubject = disconnectedUserSubject?.let(::ClientMoniker))

      DisconnectRequest(uri, params).execute<EmptyResponse>()
    }
    catch (e: IOException) {
      LOG.info(decrypt(-1844980316, -1844991197, key), e)
      // Retry without the client moniker and user subject
      val request = DisconnectWithoutMonikerRequest(getUri(),
                                                    DisconnectWithoutMonikerParams(transport, connectionTimeMs, disconnectReason,
                                                                                   connectionClientId))
      // As in connect, this fallback carries no moniker fields, and its exceptions escape the
      // method.
      call(request.endpoint.url(), request.path(), request.method(), request.body(), request.headers(),
           ExecuteMapper(Environment.instance()), EmptyResponse::class, request.timeout())
    }
    catch (e: Throwable) {
      LOG.warn(decrypt(-1844980315, 1844989382, key), e)
    }
  }

  /**
   * The response type is inferred from the return type as execute's reified parameter. Errors are
   * not caught here.
   */
  override fun sendRequest(request: Request): Response = SendRequest(getUri(), request).execute()

  override fun sendCommand(request: Command): CommandResult = SendStatusRequest(getUri(), request).execute()

  override fun login() {
    // Login needs the username/token pair, so only a Credentials config is accepted.
    require(serverConfig is Credentials) { decrypt(1958810008, -1958823909, 17259514731444L.toInt()) }

    LoginRequest(getUri(), LoginParams(serverConfig.username(), serverConfig.token())).execute<EmptyResponse>()
  }

  override fun joinWithToken(oneTimeToken: String): TokenResponse {
    // Token exchange accepts only a TokenAuth config, not Credentials.
    require(serverConfig is TokenAuth) { decrypt(-14729627, 14729037, 28887964759119L.toInt()) }

    val request = TokenExchangeRequest(getUri(), oneTimeToken)
    // Calls call directly rather than through execute, so an HTTP 404 stays an
    // ErrorHttpResponseException.
    return call(request.endpoint.url(), request.path(), request.method(), request.body(), request.headers(),
                ExecuteMapper(Environment.instance()), TokenResponse::class, request.timeout())
      .first as TokenResponse
  }

  /**
   * This is inline and reified so that TResp::class can be passed to call. It casts the first
   * element of the result pair to TResp.
   */
  private inline fun <reified TResp : Any> ClientRequest.execute(): TResp {
    return try {
      call(endpoint.url(), path(), method(), body(), headers(), ExecuteMapper(Environment.instance()), TResp::class, timeout())
        .first as TResp
    }
    catch (e: ErrorHttpResponseException) {
      // Only status 404 is mapped, and the original exception is kept as the cause. Every other
      // status is rethrown unchanged.
      if (e.responseCode == 404) {
        throw ResourceNotFoundException(e.presentableMessage, e)
      }
      throw e
    }
  }

  companion object {
    /**
     * Holds 17 encoded entries that decrypt indexes into.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Runs parallel to encryptedStrings. Each null slot means that entry has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    private val SEED_TABLE = intArrayOf(
      201, 149, 65, 135, 146, 94, 253, 254, 19, 61,
      169, 14, 84, 255, 95, 113, 80, 207, 124, 154,
      250, 228, 99, 119, 105, 191, 123, 110, 100, 224,
      98, 20, 59, 175, 87, 245, 215, 157, 165, 92,
      9, 147, 248, 180, 13, 56, 114, 10, 6, 192,
      38, 239, 166, 23, 220, 81, 120, 160, 162, 116,
      212, 2, 161, 232, 44, 236, 37, 140, 109, 115,
      247, 133, 79, 47, 106, 195, 226, 104, 36, 179,
      203, 118, 63, 241, 163, 41, 64, 231, 171, 102,
      187, 45, 121, 139, 30, 174, 216, 42, 202, 0,
      199, 130, 53, 82, 126, 196, 189, 22, 177, 141,
      158, 219, 15, 76, 31, 221, 131, 144, 233, 43,
      48, 193, 190, 153, 238, 60, 112, 137, 77, 7,
      62, 71, 145, 55, 17, 58, 1, 5, 28, 234,
      243, 129, 91, 206, 173, 188, 111, 134, 230, 132,
      209, 184, 4, 73, 69, 75, 24, 40, 107, 51,
      200, 86, 244, 204, 57, 101, 8, 211, 93, 11,
      249, 108, 176, 25, 34, 194, 178, 159, 167, 208,
      142, 170, 32, 186, 67, 181, 227, 138, 213, 172,
      85, 185, 222, 3, 33, 52, 240, 46, 103, 78,
      21, 136, 156, 16, 148, 150, 117, 237, 29, 223,
      217, 26, 152, 68, 12, 18, 127, 49, 97, 198,
      70, 128, 164, 235, 50, 39, 197, 66, 54, 155,
      125, 122, 210, 96, 35, 88, 246, 251, 151, 182,
      183, 229, 90, 242, 89, 74, 205, 168, 143, 83,
      218, 72, 27, 214, 252, 225)

    // Unpacks the length-prefixed segments of both packed blocks into the string table
    init {
      val table = arrayOfNulls<String>(17)
      var count = 0
      var packed = ""
      var packedLength = "".length
      var segmentLength = '\r'.code
      // The position starts at -1 so that the increment at the top of the loop lands on 0 for the
      // first segment.
      var position = -1
      var mask = 105
      var lastBlock = false
      while (true) {
        // Steps over the length character that comes before every segment after the first.
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          // The salt repeats with period 7, so characters 0, 7, 14 and so on share the value 83.
          val salt = when (index % 7) {
            0 -> 83
            1 -> 84
            2 -> 10
            3 -> 9
            4 -> 111
            5 -> 104
            else -> 81
          }
          // Each character is XORed with the block's mask combined with the salt for its position.
          chars[index] = (chars[index].code xor (mask xor salt)).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        position += segmentLength
        // The character right after a segment gives the next segment's length. When no characters
        // remain, the current block is finished.
        if (position < packedLength) {
          segmentLength = packed[position].code
          continue
        }
        if (lastBlock) {
          break
        }
        // Switches to the second block with its own mask and first segment length. It then ends
        // after that block.
        packed = ""
        packedLength = "".length
        segmentLength = '6'.code
        position = -1
        mask = 126
        lastBlock = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(17)
    }

    // Decodes a table entry on first use and caches it
    private fun decrypt(first: Int, second: Int, key: Int): String {
      // The result is masked to 16 bits, so it falls in 0..65535. It must land in 0..16, or the
      // array access throws.
      val index = (first xor key xor 0xffff8a25.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The seed is chosen by the low byte of the entry's first encoded character.
        val seed = SEED_TABLE[chars[0].code and 0xff]
        val mixed = second xor key
        // Subtracting the seed wraps modulo 256. For example, a low byte of 10 and a seed of 30
        // give -20, which becomes 236.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        // Bits 8 to 15 of the mixed value give the starting key for odd positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte and then XORed with the decoded
            // character. For example, a key of 1 rotates to 32, so each later key depends on the
            // text already decoded.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means each index is decoded only once. Later calls return the stored string,
        // whatever arguments they pass.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
