/*
 * Supplies quick-documentation content in a frontend editor by asking the backend's quick-doc host
 * model for a session at one editor and offset. The target serves as its own pointer, and it opens
 * the session lazily on first need, under a lifetime that is either passed in or taken from the
 * provider. Documentation requests read the session's initial element info and render its
 * description HTML as highlighted rich text. Link requests fetch new element info through the same
 * session and wrap it in a new target that reuses the lifetime and session. The presentation title
 * is a bundle message whose key comes from a string table filled in the companion's init block.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Optional initial lifetime, session and element info let a target start already bound to an open
 * session, as resolveLink does; when they are null, each is obtained on demand.
 */
internal class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  // Looks up an entry of the string table and decodes it on first use.
  private fun decodeString(id: Int, mask: Int, key: Int): String {
      // The slot indexes both six-entry companion arrays, so the arguments must combine to a value
      // from 0 to 5, or the array access throws.
      val slot = (((id xor key) xor 0x7981) and 65535)
      // Each slot is decoded once, and later calls return the cached string.
      if (null == decodedCache[slot]) {
        // The `!!` throws if the init block never filled this slot.
        val chars = (decodedStrings[slot])!!.toCharArray()
        // The low byte of the first character selects a shift from this fixed 256-way table, and
        // 255 falls to the else branch.
        val shift = when (chars[0].code and 255) {
      0 -> 43
      1 -> 249
      2 -> 86
      3 -> 78
      4 -> 197
      5 -> 9
      6 -> 208
      7 -> 206
      8 -> 80
      9 -> 165
      10 -> 100
      11 -> 49
      12 -> 202
      13 -> 199
      14 -> 101
      15 -> 188
      16 -> 154
      17 -> 229
      18 -> 97
      19 -> 231
      20 -> 203
      21 -> 136
      22 -> 187
      23 -> 10
      24 -> 164
      25 -> 118
      26 -> 18
      27 -> 47
      28 -> 42
      29 -> 147
      30 -> 214
      31 -> 179
      32 -> 76
      33 -> 205
      34 -> 56
      35 -> 160
      36 -> 127
      37 -> 224
      38 -> 40
      39 -> 1
      40 -> 19
      41 -> 108
      42 -> 84
      43 -> 157
      44 -> 113
      45 -> 13
      46 -> 37
      47 -> 246
      48 -> 123
      49 -> 183
      50 -> 66
      51 -> 51
      52 -> 241
      53 -> 141
      54 -> 89
      55 -> 96
      56 -> 139
      57 -> 102
      58 -> 21
      59 -> 31
      60 -> 44
      61 -> 41
      62 -> 57
      63 -> 230
      64 -> 85
      65 -> 15
      66 -> 248
      67 -> 244
      68 -> 142
      69 -> 36
      70 -> 178
      71 -> 30
      72 -> 134
      73 -> 240
      74 -> 185
      75 -> 191
      76 -> 135
      77 -> 250
      78 -> 232
      79 -> 87
      80 -> 120
      81 -> 161
      82 -> 255
      83 -> 95
      84 -> 39
      85 -> 215
      86 -> 74
      87 -> 98
      88 -> 29
      89 -> 234
      90 -> 46
      91 -> 109
      92 -> 24
      93 -> 72
      94 -> 69
      95 -> 196
      96 -> 167
      97 -> 184
      98 -> 90
      99 -> 181
      100 -> 217
      101 -> 251
      102 -> 106
      103 -> 146
      104 -> 4
      105 -> 103
      106 -> 3
      107 -> 145
      108 -> 27
      109 -> 254
      110 -> 0
      111 -> 156
      112 -> 162
      113 -> 170
      114 -> 237
      115 -> 189
      116 -> 180
      117 -> 70
      118 -> 131
      119 -> 91
      120 -> 126
      121 -> 5
      122 -> 99
      123 -> 172
      124 -> 104
      125 -> 71
      126 -> 65
      127 -> 38
      128 -> 233
      129 -> 159
      130 -> 213
      131 -> 190
      132 -> 228
      133 -> 212
      134 -> 176
      135 -> 34
      136 -> 173
      137 -> 14
      138 -> 22
      139 -> 59
      140 -> 32
      141 -> 117
      142 -> 169
      143 -> 239
      144 -> 177
      145 -> 64
      146 -> 140
      147 -> 175
      148 -> 200
      149 -> 79
      150 -> 63
      151 -> 143
      152 -> 132
      153 -> 150
      154 -> 243
      155 -> 223
      156 -> 23
      157 -> 67
      158 -> 88
      159 -> 151
      160 -> 112
      161 -> 209
      162 -> 207
      163 -> 16
      164 -> 92
      165 -> 226
      166 -> 81
      167 -> 204
      168 -> 153
      169 -> 11
      170 -> 12
      171 -> 125
      172 -> 6
      173 -> 216
      174 -> 60
      175 -> 105
      176 -> 149
      177 -> 82
      178 -> 227
      179 -> 194
      180 -> 73
      181 -> 238
      182 -> 252
      183 -> 247
      184 -> 115
      185 -> 193
      186 -> 25
      187 -> 8
      188 -> 50
      189 -> 195
      190 -> 128
      191 -> 93
      192 -> 61
      193 -> 163
      194 -> 219
      195 -> 221
      196 -> 26
      197 -> 20
      198 -> 130
      199 -> 124
      200 -> 236
      201 -> 45
      202 -> 83
      203 -> 133
      204 -> 58
      205 -> 242
      206 -> 222
      207 -> 75
      208 -> 218
      209 -> 148
      210 -> 137
      211 -> 35
      212 -> 253
      213 -> 55
      214 -> 168
      215 -> 68
      216 -> 54
      217 -> 155
      218 -> 119
      219 -> 192
      220 -> 33
      221 -> 171
      222 -> 152
      223 -> 77
      224 -> 166
      225 -> 129
      226 -> 7
      227 -> 138
      228 -> 116
      229 -> 62
      230 -> 144
      231 -> 210
      232 -> 2
      233 -> 111
      234 -> 52
      235 -> 48
      236 -> 107
      237 -> 158
      238 -> 225
      239 -> 28
      240 -> 110
      241 -> 220
      242 -> 198
      243 -> 122
      244 -> 211
      245 -> 186
      246 -> 53
      247 -> 182
      248 -> 235
      249 -> 17
      250 -> 121
      251 -> 201
      252 -> 114
      253 -> 94
      254 -> 174
      else -> 245
    }
        // mask xor key gives two key bytes: the low byte drives even positions and the next byte
        // drives odd positions, each lowered by the shift modulo 256; for example, a low byte of
        // 10 with a shift of 43 gives -33, which becomes 223.
        val combined = mask xor key
        var evenKey = (combined and 255) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((combined and 65535) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        var position = 0
        val length = chars.size
        // The two positions interleave as separate streams, so each output char depends on the
        // earlier chars of the same parity.
        while ((position < length)) {
          if ((position % 2) == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then mixed with the char just
            // produced, and `and 255` keeps it one byte.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 255
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 255
          }
          position++
        }
        // Interning means repeated lookups of the same slot return the identical String instance.
        decodedCache[slot] = String(chars).intern()
      }
      return decodedCache[slot]!!
    }

  /**
   * The target is its own pointer, so dereferencing never returns null and shares all state with
   * the original, including a session already started.
   */
  override fun createPointer(): ThinClientDocumentationTarget = this

  override fun dereference(): ThinClientDocumentationTarget = this

  /**
   * A lifetime passed in always wins, so targets made by resolveLink stay tied to their parent's
   * lifetime.
   */
  val lifetime: Lifetime get() = initialLifetime ?: newLifetime

  /**
   * Lazy, so provider.nextLifetime is read at most once, and the session request and later link
   * fetches all use that same lifetime.
   */
  private val newLifetime by lazy { provider.nextLifetime }

  private val scope = CoroutineScope(Dispatchers.IO)

  /**
   * LAZY start sends the request only on the first await, and later awaits reuse its result; when
   * initialSession is set, this coroutine never runs.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Returns null once the lifetime has ended, so neither documentation nor link resolution
    // starts a request on a finished lifetime.
    if (lifetime.isNotAlive) return null

    return initialSession ?: quickDocSessionAsync.await()
  }

  /**
   * Prefers the info handed in, otherwise the session's initial info; it is null when the lifetime
   * is dead.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? =
    initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo

  override fun computePresentation(): TargetPresentation {
    // The bundle key is recovered through decodeString, so it depends on the init block having
    // filled the string table first.
    return TargetPresentation.builder(PlatformFrontendSplitBundle.message(decodeString(-121239750 - 6123, -121239750 - 21240, 83399553685197L.toInt()))).presentation()
  }

  @Suppress("UnstableApiUsage")
  override fun computeDocumentation(): DocumentationResult {
    // Each step that yields null ends the block with null, so no documentation is produced when
    // the lifetime is dead, the description is missing or highlighting fails.
    return DocumentationResult.asyncDocumentation {
      val quickDocInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val descriptionHtml = quickDocInfo.descriptionHtml ?: return@asyncDocumentation null

      val richTextHtml = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml) ?: return@asyncDocumentation null

      DocumentationResult.documentation(richTextHtml)
    }
  }

  /**
   * Returns null, so the link stays unresolved, when no session can be obtained.
   */
  override suspend fun resolveLink(url: String): LinkResolveResult? =
    tryGetOrCreateQuickDocSession()?.let { session ->
      val resolvedInfo = session.fetchInfoByLink.startSuspending(lifetime, url)
      // The new target reuses this session and lifetime instead of opening its own session, and
      // the fetched info becomes its initial element info.
      val resolvedTarget = ThinClientDocumentationTarget(provider, editorId, offset,
                                                         lifetime, session, resolvedInfo)
      LinkResolveResult.resolvedTarget(resolvedTarget)
    }

  companion object {
    /**
     * Holds the masked segments that unpackSegments writes in order, read by decodeString.
     */
    private val decodedStrings = arrayOfNulls<String>(6)

    /**
     * Holds the decoded results per slot, filled lazily by decodeString.
     */
    private val decodedCache = arrayOfNulls<String>(6)

    init {
      // The string table is stored as two blocks of length-prefixed, XOR-masked segments.
      val next = unpackSegments("", 8, 42, 0)
      // The first call returns the next free index, so the second block's segments continue after
      // the first block's.
      unpackSegments("", 17, 119, next)
    }

    /**
     * Each segment's chars are XORed with seed xor a mask that cycles every 7 indices; the first
     * segment's length is firstLength, and each later length is read from the char right after the
     * previous segment.
     */
    private fun unpackSegments(packed: String, firstLength: Int, seed: Int, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          val mask = when (index % 7) {
            0 -> 67
            1 -> 102
            2 -> 67
            3 -> 2
            4 -> 35
            5 -> 77
            else -> 82
          }
          chars[index] = (chars[index].code xor (seed xor mask)).toChar()
        }
        decodedStrings[count++] = String(chars).intern()
        position += length
        // The loop stops once the consumed position reaches the end of the packed text, returning
        // the next unused slot.
        if (position >= packed.length) return count
        length = packed[position].code
        // Skips the length char so the next substring starts at the segment's data.
        position++
      }
    }
  }
}
