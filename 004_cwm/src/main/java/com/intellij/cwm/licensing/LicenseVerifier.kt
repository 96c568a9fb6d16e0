/*
 * Decides whether the product is licensed by asking LicensingFacade for a stamp for each product
 * code from LicenseConfig and, in the stricter check, validating that stamp according to its
 * prefix. The strings the code needs sit in a masked table that the companion's init unpacks once;
 * decryptString unmasks single entries on demand and caches them. Most platform calls go through
 * ReflectionIndex methods and fields, looked up by a numeric id plus the caller's key, and run
 * through invokeUnwrapped. isLicensed only needs some code to have a stamp, while
 * isSignedLicenseValid also checks the stamp's contents and turns any exception into false for
 * that code.
 */
package com.intellij.cwm.licensing

import com.intellij.cwm.core.licensing.util.LicenseStamps
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.crypto.CertificateChainVerifier
import com.jetbrains.codeWithMe.crypto.EncodedLicense
import com.jetbrains.codeWithMe.model.ReflectionIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

// Invokes a reflectively resolved method and rethrows the exception raised by the target itself.
private fun Method.invokeUnwrapped(target: Any?, arguments: Array<out Any?>): Any? =
  try {
    // Reflection wraps whatever the target throws in InvocationTargetException; rethrowing the
    // target exception means callers see the same exception type that a direct call would raise.
    invoke(target, *arguments)
  } catch (e: InvocationTargetException) {
    throw e.targetException
  }

/**
 * The constructor is private; the only instance is the one the companion creates.
 */
class LicenseVerifier private constructor() {
  companion object {
    /**
     * Masked table filled by init, one chunk per slot, with nine slots in all.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache of unmasked strings, index-aligned with encryptedStrings; a slot stays null until
     * decryptString first asks for it.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the string table: each chunk is prefixed by its length and xor-masked with a per-blob key.
    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var blob = ""
      var length = blob.length
      var chunkLength = 24
      // Starts at -1 so the increment at the loop top lands on 0 for the first chunk; later
      // increments step over the length character that precedes each following chunk.
      var position = -1
      // Each blob has its own key; the first blob uses 24 and the second uses 59.
      var key = 24
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask repeats every seven characters and is combined with the blob key, so equal
          // characters at different offsets come out different.
          val mask = when (j % 7) {
            0 -> 29
            1 -> 111
            2 -> 99
            3 -> 24
            4 -> 52
            5 -> 31
            else -> 64
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        // count grows across both blobs, so together they must hold no more than nine chunks or
        // the array index goes out of range.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = blob[position].code
          continue
        }
        // lastBlob ends the loop once the second blob is used up; without it the loop would reset
        // to the second blob forever.
        if (lastBlob) {
          break
        }
        // Switches to the second blob, whose first chunk has the fixed length 11 instead of 24.
        blob = ""
        length = blob.length
        chunkLength = 11
        position = -1
        key = 59
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    private val instance = LicenseVerifier()

    // Decodes an entry of the string table on first use and caches it.
    private fun decryptString(indexPart: Int, seedPart: Int, key: Int): String {
      // Only the low 16 bits of indexPart xor key xor the constant are used, and the result must
      // fall in 0–8 to address the nine-slot table.
      val index = (indexPart xor key xor 0xffffbc7d.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character picks a shift from a fixed 256-way table,
        // and the else branch covers the last value.
        val shift = when (chars[0].code and 0xff) {
          0 -> 28
          1 -> 75
          2 -> 34
          3 -> 183
          4 -> 95
          5 -> 73
          6 -> 194
          7 -> 181
          8 -> 105
          9 -> 25
          10 -> 103
          11 -> 97
          12 -> 127
          13 -> 18
          14 -> 88
          15 -> 68
          16 -> 203
          17 -> 76
          18 -> 56
          19 -> 74
          20 -> 86
          21 -> 12
          22 -> 143
          23 -> 216
          24 -> 189
          25 -> 137
          26 -> 142
          27 -> 115
          28 -> 61
          29 -> 128
          30 -> 190
          31 -> 13
          32 -> 221
          33 -> 57
          34 -> 43
          35 -> 23
          36 -> 196
          37 -> 233
          38 -> 232
          39 -> 141
          40 -> 82
          41 -> 150
          42 -> 124
          43 -> 111
          44 -> 237
          45 -> 117
          46 -> 100
          47 -> 167
          48 -> 98
          49 -> 89
          50 -> 53
          51 -> 158
          52 -> 154
          53 -> 248
          54 -> 133
          55 -> 153
          56 -> 239
          57 -> 182
          58 -> 173
          59 -> 85
          60 -> 125
          61 -> 93
          62 -> 152
          63 -> 213
          64 -> 156
          65 -> 254
          66 -> 159
          67 -> 193
          68 -> 66
          69 -> 238
          70 -> 145
          71 -> 7
          72 -> 186
          73 -> 251
          74 -> 144
          75 -> 49
          76 -> 27
          77 -> 214
          78 -> 101
          79 -> 164
          80 -> 163
          81 -> 83
          82 -> 58
          83 -> 91
          84 -> 176
          85 -> 51
          86 -> 226
          87 -> 67
          88 -> 9
          89 -> 174
          90 -> 185
          91 -> 171
          92 -> 59
          93 -> 87
          94 -> 110
          95 -> 30
          96 -> 179
          97 -> 15
          98 -> 54
          99 -> 217
          100 -> 60
          101 -> 212
          102 -> 139
          103 -> 155
          104 -> 162
          105 -> 225
          106 -> 138
          107 -> 112
          108 -> 35
          109 -> 4
          110 -> 114
          111 -> 126
          112 -> 192
          113 -> 5
          114 -> 33
          115 -> 64
          116 -> 243
          117 -> 130
          118 -> 63
          119 -> 240
          120 -> 71
          121 -> 211
          122 -> 236
          123 -> 84
          124 -> 218
          125 -> 38
          126 -> 222
          127 -> 168
          128 -> 195
          129 -> 29
          130 -> 70
          131 -> 199
          132 -> 39
          133 -> 175
          134 -> 123
          135 -> 129
          136 -> 52
          137 -> 48
          138 -> 241
          139 -> 157
          140 -> 198
          141 -> 108
          142 -> 231
          143 -> 177
          144 -> 116
          145 -> 20
          146 -> 79
          147 -> 96
          148 -> 16
          149 -> 149
          150 -> 246
          151 -> 201
          152 -> 121
          153 -> 102
          154 -> 200
          155 -> 2
          156 -> 90
          157 -> 32
          158 -> 131
          159 -> 247
          160 -> 118
          161 -> 235
          162 -> 36
          163 -> 24
          164 -> 94
          165 -> 44
          166 -> 135
          167 -> 55
          168 -> 223
          169 -> 188
          170 -> 219
          171 -> 8
          172 -> 229
          173 -> 132
          174 -> 208
          175 -> 37
          176 -> 62
          177 -> 72
          178 -> 165
          179 -> 107
          180 -> 0
          181 -> 11
          182 -> 230
          183 -> 234
          184 -> 148
          185 -> 191
          186 -> 10
          187 -> 205
          188 -> 40
          189 -> 92
          190 -> 151
          191 -> 113
          192 -> 109
          193 -> 206
          194 -> 228
          195 -> 253
          196 -> 224
          197 -> 122
          198 -> 245
          199 -> 202
          200 -> 210
          201 -> 209
          202 -> 80
          203 -> 252
          204 -> 146
          205 -> 207
          206 -> 1
          207 -> 242
          208 -> 106
          209 -> 147
          210 -> 136
          211 -> 47
          212 -> 81
          213 -> 42
          214 -> 220
          215 -> 41
          216 -> 178
          217 -> 22
          218 -> 166
          219 -> 172
          220 -> 180
          221 -> 21
          222 -> 69
          223 -> 160
          224 -> 184
          225 -> 250
          226 -> 6
          227 -> 227
          228 -> 31
          229 -> 3
          230 -> 255
          231 -> 65
          232 -> 99
          233 -> 215
          234 -> 17
          235 -> 244
          236 -> 119
          237 -> 78
          238 -> 161
          239 -> 45
          240 -> 50
          241 -> 169
          242 -> 104
          243 -> 187
          244 -> 249
          245 -> 19
          246 -> 204
          247 -> 46
          248 -> 197
          249 -> 120
          250 -> 26
          251 -> 140
          252 -> 170
          253 -> 14
          254 -> 134
          else -> 77
        }
        // The low byte of the seed starts the key for even positions and the next byte starts the
        // key for odd positions, each reduced by the shift.
        val seed = seedPart xor key
        var evenKey = (seed and 0xff) - shift
        // Wraps a negative difference into 0–255; for example, a low byte of 10 with shift 28
        // gives -18, which becomes 238.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((seed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys, so each output character depends on
        // the earlier characters of the same parity.
        for (position in chars.indices) {
          val c = chars[position]
          if (position % 2 == 0) {
            chars[position] = (c.code xor evenKey).toChar()
            // After each character the key is rotated right by three within eight bits and xored
            // with the unmasked character; for key 1 the rotation gives 32 before that xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * The registry key name comes from the string table; the Long literal is cut to its low 32 bits
   * to form the key argument.
   */
  fun isRegistryFlagSet(): Boolean =
    Registry.`is`(decryptString(1795790070 - 26032, 1795790070 - 33392, 25853907342139L.toInt()))

  fun getLicenseEntries(): List<String> {
    return LicenseConfig.productCodes()
  }

  /**
   * Returns true as soon as any product code yields a non-null stamp, and false for an empty code
   * list.
   */
  fun isLicensed(): Boolean {
    val key = 29969406024552L
    val mode = LicenseConfig.lookupMode()
    return getLicenseEntries().firstOrNull { code ->
      ReflectionIndex.field(-2758426828698190044L, key).get(null) as LicenseStamps
      // A stamp is fetched only when lookupMode is 0; for any other mode every code gives null, so
      // the result is false.
      val stamp = if (mode == 0) {
        // The facade comes from a static no-argument method; without a facade no stamp is fetched.
        val facade = ReflectionIndex.method(-2762960516583610524L, key)
          .invokeUnwrapped(null, ReflectionIndex.noArgs()) as LicensingFacade?
        if (facade != null) {
          ReflectionIndex.method(-2758355872619787065L, key)
            .invokeUnwrapped(facade, ReflectionIndex.args(code)) as String?
        } else {
          null
        }
      } else {
        null
      }
      stamp != null
    } != null
  }

  /**
   * Returns true when some product code carries a stamp that passes the check chosen by its
   * prefix.
   */
  fun isSignedLicenseValid(): Boolean {
    val key = 103718547115522L
    // Each value passed to the reflected string and number methods comes from key xored with a
    // separate constant.
    val firstPrefixKey = key xor 0xbf11b29e98aL
    val secondPrefixKey = key xor 0x5ecae0de8294L
    val rootKey = key xor 0x3fe53189e024L
    // Splits a value into the top bits, bits 16–31 and bits 0–15; for 0x123456789ABC these are
    // 0x1234, 0x5678 and 0x9ABC.
    val rootHigh = (rootKey ushr 32).toInt()
    val rootMiddle = (rootKey shl 32 ushr 48).toInt()
    val rootLow = (rootKey shl 48 ushr 48).toInt()
    val secondRootKey = key xor 0x348d715dd1c3L
    val maxAgeKey = key xor 0x64187841f385L
    val maxAgeHigh = (maxAgeKey ushr 32).toInt()
    val maxAgeMiddle = (maxAgeKey shl 32 ushr 48).toInt()
    val maxAgeLow = (maxAgeKey shl 48 ushr 48).toInt()
    val thirdPrefixKey = key xor 0x1f4f0c257fa6L
    // A verifyMode of 0 makes every code fail before any facade lookup.
    val mode = LicenseConfig.verifyMode()
    return getLicenseEntries().firstOrNull { code ->
      ReflectionIndex.field(5535588592798001742L, key).get(null) as LicenseStamps
      // Any exception while checking one code counts as false for that code, and the search moves
      // on to the next code.
      runCatching {
        if (mode == 0) {
          return@runCatching false
        }
        val facade = ReflectionIndex.method(5534285235715191310L, key)
          .invokeUnwrapped(null, ReflectionIndex.noArgs()) as LicensingFacade?
          ?: return@runCatching false
        val stamp = ReflectionIndex.method(5535518673953233325L, key)
          .invokeUnwrapped(facade, ReflectionIndex.args(code)) as String?
          ?: return@runCatching false
        // Prefixes are tried in order and the first match decides; a stamp with none of them is
        // false.
        when {
          stamp.startsWith(
            ReflectionIndex.method(5535750575153767467L, key)
              .invokeUnwrapped(null, ReflectionIndex.args(firstPrefixKey)) as String
          ) -> {
            ReflectionIndex.field(5535588592798001742L, key).get(null) as LicenseStamps
            // The payload is whatever follows the prefix, whose length is measured by fetching the
            // prefix string again.
            val payload = stamp.substring(
              (ReflectionIndex.method(5535750575153767467L, key)
                .invokeUnwrapped(null, ReflectionIndex.args(firstPrefixKey)) as String).length
            )
            runCatching {
              // The payload is parsed as an EncodedLicense, and the result is the negation of the
              // reflected per-code boolean; a parse failure gives false.
              val license = EncodedLicense(payload)
              !(ReflectionIndex.method(5535674304893863334L, key)
                .invokeUnwrapped(license, ReflectionIndex.args(code)) as Boolean)
            }.getOrElse { false }
          }
          stamp.startsWith(
            ReflectionIndex.method(5535855901642487921L, key)
              .invokeUnwrapped(null, ReflectionIndex.args(secondPrefixKey)) as String
          ) -> {
            ReflectionIndex.field(5535588592798001742L, key).get(null) as LicenseStamps
            // The payload after this prefix is a signed record.
            val payload = stamp.substring(
              (ReflectionIndex.method(5535855901642487921L, key)
                .invokeUnwrapped(null, ReflectionIndex.args(secondPrefixKey)) as String).length
            )
            runCatching {
              // Fields: id, timestamp, signed id, algorithm, signature, certificate, then intermediate certificates.
              val parts = payload.split("")
              val decoder = ReflectionIndex.method(5535838186621343158L, key)
                .invokeUnwrapped(null, ReflectionIndex.noArgs()) as Base64.Decoder
              // Parts 0–5 must exist; a shorter payload throws on indexing and is caught as false.
              val requestId = parts[0]
              // A timestamp that is not a decimal number throws and makes the stamp invalid.
              val timestamp = parts[1].toLong()
              val signedId = parts[2]
              val algorithm = parts[3]
              val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
              val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
              val intermediates = ArrayList<ByteArray>()
              // Every part after the sixth is decoded as an intermediate certificate, so the list
              // may be empty.
              for (index in 6 until parts.size) {
                intermediates.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
              }
              // The signature object is created for the algorithm named in the payload.
              val signature = ReflectionIndex.method(5536005164345400699L, key)
                .invokeUnwrapped(null, ReflectionIndex.args(algorithm)) as Signature
              ReflectionIndex.field(5535588592798001742L, key).get(null) as LicenseStamps
              // The two root certificates are the UTF-8 bytes of strings returned by reflected
              // methods.
              val roots = listOf(
                (ReflectionIndex.method(5535944939953565887L, key)
                  .invokeUnwrapped(null, ReflectionIndex.args(rootHigh, rootMiddle.toShort(), rootLow.toShort())) as String)
                  .toByteArray(StandardCharsets.UTF_8),
                (ReflectionIndex.method(5535059503116830373L, key)
                  .invokeUnwrapped(null, ReflectionIndex.args(secondRootKey)) as String)
                  .toByteArray(StandardCharsets.UTF_8),
              )
              val verifier = CertificateChainVerifier(roots)
              // The chain verifier checks the leaf certificate and intermediates against the
              // roots; its result supplies the X509 certificate that initializes the signature.
              val chain = ReflectionIndex.method(5534964200651876800L, key)
                .invokeUnwrapped(verifier, ReflectionIndex.args(certificateBytes, intermediates, true))
              val certificate = ReflectionIndex.method(5535175034602749116L, key)
                .invokeUnwrapped(chain, ReflectionIndex.noArgs()) as X509Certificate
              ReflectionIndex.method(5535132073201257584L, key)
                .invokeUnwrapped(signature, ReflectionIndex.args(certificate as Certificate))
              // The signed bytes are the decimal timestamp followed directly by the signed id; for
              // example, 42 and "x" give "42x".
              val signedData = "$timestamp$signedId"
              ReflectionIndex.method(5535295220029638697L, key)
                .invokeUnwrapped(signature, ReflectionIndex.args(signedData.toByteArray(StandardCharsets.UTF_8)))
              val verified = ReflectionIndex.method(5535220033957947813L, key)
                .invokeUnwrapped(signature, ReflectionIndex.args(signatureBytes)) as Boolean
              // Even a valid signature fails unless the request id in the payload equals the
              // signed id.
              if (!verified || requestId != signedId) {
                false
              } else {
                val now = ReflectionIndex.method(5752990438652287290L, key)
                  .invokeUnwrapped(null, ReflectionIndex.noArgs()) as Long
                // The absolute difference lets a timestamp ahead of the clock pass too, and the
                // age must be strictly below the limit.
                val age = Math.abs(now - timestamp)
                val maxAge = ReflectionIndex.method(5535423074315891875L, key)
                  .invokeUnwrapped(null, ReflectionIndex.args(maxAgeHigh, maxAgeMiddle.toShort(), maxAgeLow.toShort())) as Long
                age < maxAge
              }
            }.getOrElse { false }
          }
          // This prefix is honored only on EAP builds; on other builds such stamps fall through to
          // false.
          stamp.startsWith(
            ReflectionIndex.method(5535392212200423267L, key)
              .invokeUnwrapped(null, ReflectionIndex.args(thirdPrefixKey)) as String
          ) && ApplicationInfoImpl.getShadowInstance().isEAP -> {
            ReflectionIndex.field(5535588592798001742L, key).get(null) as LicenseStamps
            val payload = stamp.substring(
              (ReflectionIndex.method(5535392212200423267L, key)
                .invokeUnwrapped(null, ReflectionIndex.args(thirdPrefixKey)) as String).length
            )
            runCatching {
              // The payload is read as epoch milliseconds, and the stamp stays valid while the
              // current time is before it; a non-numeric payload gives false.
              Date().before(Date(payload.toLong()))
            }.getOrElse { false }
          }
          else -> false
        }
      }.getOrElse { false }
    } != null
  }
}
