/*
 * Decides how a tool window with a given id is handled for a client project session by returning a
 * ToolWindowExtractorMode. getBackendToolWindowMode tries, in order, a registry override, a
 * view-model extractor, the extractor extension point and the factory type, and only then the
 * built-in id tables in getDefaultMode. Tool window ids, registry keys and bundle keys are read
 * from an encoded table. decryptString decodes each table entry on first use and keeps the result
 * in a parallel cache, which isSafeToolWindow and getSupportedToolWindowsList also read.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  // Encoded string table, unpacked from two masked blocks in which every entry is preceded by its length
  private val encryptedStrings: Array<String?> = arrayOfNulls<String>(25).also {
    // The first call fills slots from 0 and returns the next free index, so the second block
    // continues after it without overwriting.
    val count = unpackStrings("", 7, 8, it, 0)
    unpackStrings("", '1'.code, 76, it, count)
  }

  // Decoded entries, filled lazily by decryptString
  private val decryptedStrings = arrayOfNulls<String>(25)

  /**
   * Each early step returns as soon as it finds a mode, so a registry override beats any extractor
   * and an extractor beats the extension point. Only the factory and default results pass through
   * the controller check at the end.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
      // A null id cannot match any table entry, so it is disabled at once.
      if (id == null) return ToolWindowExtractorMode.DISABLE

      val forcedMode = getForcedMode(id)
      if (forcedMode != null) return forcedMode

      val extractor = findViewModelExtractor(id, session)
      if (extractor != null) return extractor.mode

      // The first extension point entry with exactly this id wins, and any later duplicates are
      // ignored.
      val epExtractor = ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }
      if (epExtractor != null) return epExtractor.mode

      val factory = findToolWindowFactory(id)

      // Any factory implementing ViewModelToolWindowFactory gets a per-client instance without
      // consulting the default tables.
      return if (factory is ViewModelToolWindowFactory) {
        ToolWindowExtractorMode.PER_CLIENT
      }
      else {
        getDefaultMode(id, session)
      }.let {
        // Controller sessions get no unsupported tool windows
        return if (session.isController) {
          // A mode for which isUnsupported() is true becomes DISABLE. Other modes pass unchanged,
          // and non-controller sessions keep even UNSUPPORTED.
          return if (it.isUnsupported()) ToolWindowExtractorMode.DISABLE else it
        } else {
          it
        }
      }
    }

    /**
     * Resolves a mode in three stages. A first group of ids applies to every session. Controller
     * app sessions then get per-id rules that fall back to PROJECTOR_STEALING. All other sessions
     * get a short list that falls back to UNSUPPORTED.
     */
    private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
      // Every decryptString call here uses this seed, because the seed takes part in choosing both
      // the table slot and the keys.
      val seed = 101780792794602L.toInt()
      // The branch values are compared one after another, so an entry is decoded only when a call
      // first reaches it. These four ids are mirrored for every session before any controller rule
      // runs.
      when (id) {
        decryptString(1342156800 + (-15311).toChar().code, 1342156800 + (-25321).toChar().code, seed),
        decryptString(1342156800 + (-15310).toChar().code, -1342156800 - 22126, seed),
        decryptString(1342156800 + (-15309).toChar().code, -1342156800 - 31198, seed),
        decryptString(1342156800 + (-15308).toChar().code, 1342156800 + 23323, seed)
        -> return ToolWindowExtractorMode.MIRROR

        decryptString(1342156800 + (-15307).toChar().code, 1342156800 + (-17872).toChar().code, seed)
        -> return ToolWindowExtractorMode.FALLBACK

        decryptString(1342156800 + (-15306).toChar().code, -1342156800 + -(-14899).toChar().code, seed)
        -> return ToolWindowExtractorMode.DISABLE
      }

      val appSession = session.appSession
      // Controller clients get projector stealing for every tool window not listed here
      if (appSession.isController) {
        // Conditions run top to bottom and the first true one wins.
        return when {
          // This id uses projector instancing only while the registry flag is on. Otherwise each
          // client gets its own copy.
          id == decryptString(1342156800 + (-15305).toChar().code, 1342156800 + (-29411).toChar().code, seed) ->
            if (Registry.`is`(decryptString(1342156800 + (-15304).toChar().code, 1342156800 + 28891, seed)))
              ToolWindowExtractorMode.PROJECTOR_INSTANCING
            else
              ToolWindowExtractorMode.PER_CLIENT

          // Mirrored only while the registry flag is off. With the flag on, this id falls through
          // to the remaining branches.
          id == decryptString(1342156800 + (-15303).toChar().code, 1342156800 + (-18116).toChar().code, seed)
          && !Registry.`is`(decryptString(1342156800 + (-15302).toChar().code, 1342156800 + (-21449).toChar().code, seed))
          -> ToolWindowExtractorMode.MIRROR

          // Falls back only when the debugger host reports that the lux debugger is not used for
          // this app session. Otherwise the remaining branches decide.
          id == decryptString(1342156800 + (-15301).toChar().code, -1342156800 + -(-32716).toChar().code, seed)
          && !BackendDebuggerHost.useLuxDebugger(appSession)
          -> ToolWindowExtractorMode.FALLBACK

          // This id uses projector instancing behind a registry flag and falls back without it.
          id == decryptString(1342156800 + (-15300).toChar().code, 1342156800 + (-17737).toChar().code, seed) ->
            if (Registry.`is`(decryptString(1342156800 + (-15299).toChar().code, 1342156800 + 23296, seed)))
              ToolWindowExtractorMode.PROJECTOR_INSTANCING
            else
              ToolWindowExtractorMode.FALLBACK

          else -> ToolWindowExtractorMode.PROJECTOR_STEALING
        }
      }

      // Of these ids, one is mirrored only behind a registry flag, one is always mirrored, and two
      // get per-client instances. Any other id is UNSUPPORTED, which getBackendToolWindowMode
      // turns into DISABLE for controller project sessions.
      return when {
        id == decryptString(1342156800 + (-15298).toChar().code, -1342156800 + -(-19583).toChar().code, seed)
        && Registry.`is`(decryptString(1342156800 + (-15297).toChar().code, 1342156800 + (-16182).toChar().code, seed))
        -> ToolWindowExtractorMode.MIRROR

        id == decryptString(1342156800 + (-15328).toChar().code, 1342156800 + (-15739).toChar().code, seed)
        -> ToolWindowExtractorMode.MIRROR

        id == decryptString(1342156800 + (-15327).toChar().code, 1342156800 + (-16930).toChar().code, seed)
        || id == decryptString(1342156800 + (-15326).toChar().code, -1342156800 + -(-31846).toChar().code, seed)
        -> ToolWindowExtractorMode.PER_CLIENT

        else -> ToolWindowExtractorMode.UNSUPPORTED
      }
    }

    /**
     * True only for two fixed ids from the table, compared exactly and with case sensitivity.
     */
    fun isSafeToolWindow(id: String): Boolean {
      val seed = 29452066909789L.toInt()
      return id == decryptString(-1476110340 + -(-28570).toChar().code, -1476110340 - 31123, seed)
             || id == decryptString(-1476110340 + -(-28567).toChar().code, 1476110340 + (-13862).toChar().code, seed)
    }

    /**
     * Reads a registry string of semicolon-separated id=MODE pairs. For "Foo=MIRROR;Bar=BAD", id
     * Foo yields MIRROR. Id Bar yields null after a logged warning, and so does an empty registry
     * value.
     */
    private fun getForcedMode(id: String): ToolWindowExtractorMode? {
      val seed = 107586024894204L.toInt()
      return Registry.stringValue(decryptString(-1389079860 - 2969, 1389079860 + 4054, seed))
        .takeIf { it.isNotEmpty() }
        ?.split(';')
        ?.mapNotNull {
          // With limit = 2, any later '=' stays in the mode part. Pieces without '=' are dropped,
          // and both sides are trimmed, so "Foo = MIRROR" still matches.
          val parts = it.split('=', limit = 2)
          if (parts.size != 2) null else parts[0].trim() to parts[1].trim()
        }
        ?.filter { it.first == id }
        ?.firstNotNullOfOrNull {
          try {
            // valueOf needs the exact enum constant name. A bad name is logged and skipped, so a
            // later pair for the same id can still apply.
            ToolWindowExtractorMode.valueOf(it.second)
          }
          catch (e: IllegalArgumentException) {
            Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
            null
          }
        }
    }

    fun getSupportedToolWindowsList(): String {
      val seed = 135495409404431L.toInt()
      return when {
        // CLion and AppCode read the same bundle key. Every other product reads a second key.
        PlatformUtils.isCLion() -> SplitBackendBundle.message(decryptString(-2076148800 - -10242, -2076148800 - -15309, seed))
        PlatformUtils.isAppCode() -> SplitBackendBundle.message(decryptString(-2076148800 - -10242, -2076148800 - -15309, seed))
        else -> SplitBackendBundle.message(decryptString(-2076148800 - -10253, 2076148800 - 2527, seed))
      }
    }

    /**
     * Walks a block of length-prefixed entries. The first entry's length comes in as an argument,
     * and each later length is the character that follows the previous entry. Each character is
     * XORed with blockKey mixed with a mask picked by its index, and each entry goes to the next
     * target slot. Returns the index after the last slot written.
     */
    private fun unpackStrings(block: String, firstLength: Int, blockKey: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      do {
        // The increment skips the length character read at the end of the previous pass. On the
        // first pass it moves from -1 to 0, because the first entry's length is not in the block.
        position++
        val chars = block.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // The mask depends on the index within the entry, not in the block, so it restarts for
          // every entry and repeats every 7 characters.
          chars[i] = (chars[i].code xor (blockKey xor entryMask(i % 7))).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position < block.length) {
          length = block[position].code
        }
      } while (position < block.length)
      return count
    }

    /**
     * Indices 0 to 5 have their own masks and 6 takes the else value. unpackStrings passes no
     * other index.
     */
    private fun entryMask(position: Int): Int = when (position) {
      0 -> 97
      1 -> 93
      2 -> 103
      3 -> 41
      4 -> 7
      5 -> 118
      else -> 11
    }

    // Decodes a table entry once and caches it; the slot and the starting keys come from the arguments
    private fun decryptString(index: Int, keyBits: Int, seed: Int): String {
      // The slot is the low 16 bits of index XOR seed XOR a fixed constant. It must land in 0..24,
      // the size of both arrays, or the lookup throws.
      val slot = (index xor seed xor 0xffffa9da.toInt()) and 0xffff
      // Each slot is decoded once. Later calls for the same slot return the cached string whatever
      // keyBits they pass.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift comes from charShift, looked up with the low byte of the entry's first encoded
        // character.
        val shift = charShift(chars[0].code and 0xff)
        val mixed = keyBits xor seed
        // The low byte of keyBits XOR seed starts the even-index key and the next byte starts the
        // odd-index key. Each is reduced by the shift and wrapped into 0..255, so a byte of 10
        // with a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the decoded character.
            // Each key therefore depends on every earlier character of the same parity, so
            // decoding must run in order from the start.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * Maps a byte to a shift through a fixed table in which 255 takes the else value.
     * decryptString always passes a value in 0..255.
     */
    private fun charShift(first: Int): Int = when (first) {
      0 -> 193
      1 -> 82
      2 -> 108
      3 -> 103
      4 -> 44
      5 -> 125
      6 -> 4
      7 -> 89
      8 -> 33
      9 -> 166
      10 -> 32
      11 -> 14
      12 -> 87
      13 -> 168
      14 -> 187
      15 -> 93
      16 -> 212
      17 -> 184
      18 -> 101
      19 -> 131
      20 -> 22
      21 -> 224
      22 -> 25
      23 -> 72
      24 -> 42
      25 -> 133
      26 -> 52
      27 -> 167
      28 -> 229
      29 -> 251
      30 -> 135
      31 -> 6
      32 -> 30
      33 -> 11
      34 -> 95
      35 -> 60
      36 -> 141
      37 -> 71
      38 -> 12
      39 -> 231
      40 -> 228
      41 -> 214
      42 -> 163
      43 -> 124
      44 -> 152
      45 -> 201
      46 -> 206
      47 -> 113
      48 -> 116
      49 -> 164
      50 -> 92
      51 -> 28
      52 -> 24
      53 -> 246
      54 -> 196
      55 -> 58
      56 -> 62
      57 -> 241
      58 -> 59
      59 -> 199
      60 -> 239
      61 -> 144
      62 -> 189
      63 -> 79
      64 -> 31
      65 -> 96
      66 -> 99
      67 -> 55
      68 -> 77
      69 -> 186
      70 -> 16
      71 -> 249
      72 -> 200
      73 -> 18
      74 -> 160
      75 -> 225
      76 -> 146
      77 -> 179
      78 -> 40
      79 -> 107
      80 -> 215
      81 -> 235
      82 -> 190
      83 -> 198
      84 -> 161
      85 -> 109
      86 -> 217
      87 -> 9
      88 -> 172
      89 -> 170
      90 -> 177
      91 -> 102
      92 -> 7
      93 -> 80
      94 -> 34
      95 -> 23
      96 -> 207
      97 -> 43
      98 -> 63
      99 -> 157
      100 -> 68
      101 -> 17
      102 -> 45
      103 -> 182
      104 -> 41
      105 -> 91
      106 -> 119
      107 -> 245
      108 -> 237
      109 -> 205
      110 -> 73
      111 -> 153
      112 -> 56
      113 -> 1
      114 -> 154
      115 -> 140
      116 -> 20
      117 -> 233
      118 -> 46
      119 -> 111
      120 -> 138
      121 -> 242
      122 -> 244
      123 -> 83
      124 -> 220
      125 -> 162
      126 -> 2
      127 -> 115
      128 -> 253
      129 -> 156
      130 -> 210
      131 -> 48
      132 -> 61
      133 -> 145
      134 -> 21
      135 -> 128
      136 -> 130
      137 -> 29
      138 -> 254
      139 -> 137
      140 -> 155
      141 -> 192
      142 -> 181
      143 -> 69
      144 -> 238
      145 -> 216
      146 -> 226
      147 -> 185
      148 -> 114
      149 -> 197
      150 -> 27
      151 -> 148
      152 -> 10
      153 -> 202
      154 -> 232
      155 -> 230
      156 -> 134
      157 -> 150
      158 -> 104
      159 -> 219
      160 -> 158
      161 -> 3
      162 -> 100
      163 -> 250
      164 -> 84
      165 -> 70
      166 -> 178
      167 -> 122
      168 -> 183
      169 -> 222
      170 -> 147
      171 -> 204
      172 -> 240
      173 -> 118
      174 -> 169
      175 -> 120
      176 -> 57
      177 -> 126
      178 -> 8
      179 -> 75
      180 -> 142
      181 -> 65
      182 -> 26
      183 -> 67
      184 -> 208
      185 -> 90
      186 -> 234
      187 -> 85
      188 -> 106
      189 -> 64
      190 -> 159
      191 -> 194
      192 -> 38
      193 -> 213
      194 -> 132
      195 -> 173
      196 -> 37
      197 -> 97
      198 -> 176
      199 -> 5
      200 -> 35
      201 -> 195
      202 -> 255
      203 -> 151
      204 -> 227
      205 -> 94
      206 -> 127
      207 -> 66
      208 -> 47
      209 -> 76
      210 -> 117
      211 -> 174
      212 -> 98
      213 -> 39
      214 -> 171
      215 -> 136
      216 -> 49
      217 -> 243
      218 -> 110
      219 -> 149
      220 -> 139
      221 -> 218
      222 -> 19
      223 -> 88
      224 -> 112
      225 -> 105
      226 -> 54
      227 -> 248
      228 -> 203
      229 -> 209
      230 -> 223
      231 -> 252
      232 -> 247
      233 -> 78
      234 -> 191
      235 -> 50
      236 -> 129
      237 -> 51
      238 -> 236
      239 -> 15
      240 -> 121
      241 -> 53
      242 -> 81
      243 -> 165
      244 -> 188
      245 -> 143
      246 -> 74
      247 -> 175
      248 -> 36
      249 -> 13
      250 -> 86
      251 -> 123
      252 -> 180
      253 -> 211
      254 -> 0
      else -> 221
    }
}
