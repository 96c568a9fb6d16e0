/*
 * Merges the language-split module information reported by the backend (through
 * RdLanguageSplitRpc) with what RdLanguageSplitHelper collects locally for the frontend plugin,
 * and turns it into one ModulesInfo. Each module name found on either side gets one entry, with a
 * type derived from which sides report it, and each of its extensions is rebuilt to flag whether
 * that type is allowed. Missing mandatory extensions from both sides are merged by name. A small
 * string table is built once in the object's initializer and decoded lazily by decodeString, which
 * supplies the text of the error raised while typing modules.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

internal object RdLanguageSplitFrontendHelper {
  /**
   * Filled once in init, one entry per chunk of the packed text; decodeString reads it by index.
   */
  private val encodedStrings: Array<String?>
  /**
   * Lazy cache parallel to encodedStrings; an index must stay within 0..2 or both arrays throw.
   */
  private val decodedStrings = arrayOfNulls<String>(3)

  init {
    val packed = ""
    val strings = arrayOfNulls<String>(3)
    var count = 0
    var chunkLength = 8
    // Starts at -1 so the increment at the loop top makes the first chunk begin at 0; on later
    // rounds that increment skips the length character read below.
    var offset = -1
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + chunkLength).toCharArray()
      var index = 0
      do {
        // Each character is XORed with 3 xor saltFor(index % 7), so the salt repeats every seven
        // characters.
        chars[index] = (chars[index].code xor (3 xor saltFor(index % 7))).toChar()
        index++
      } while (index < chars.size)
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= packed.length) break
      // The character right after a chunk holds the next chunk's length as its code. For example,
      // after the first chunk offset is 8, the length comes from packed[8], and the next chunk
      // starts at 9.
      chunkLength = packed[offset].code
    }
    encodedStrings = strings
  }

  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    // Only the low 32 bits of the Long survive toInt(); the result is the key shared by both
    // decodeString calls below.
    val stringKey = 115610516891711L.toInt()
    val backendModulesInfo = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    val localModulesInfo =
      RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val modulesInfo = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
    // associateBy keeps the last module when one side repeats a name.
    val backendModules = backendModulesInfo.modules.associateBy { it.moduleName }
    val frontendModules = localModulesInfo.modules.associateBy { it.moduleName }

    // The Set union keeps backend names first, then frontend-only names, and lists a name present
    // on both sides once.
    for (moduleName in backendModules.keys + frontendModules.keys) {
      // A name on both sides becomes COMMON; otherwise it takes the type of the one side that has
      // it.
      val moduleType = when {
        moduleName in backendModules && moduleName in frontendModules -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
        moduleName in backendModules -> RdLanguageSplitHelper.Companion.ModuleType.BE
        moduleName in frontendModules -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> error(decodeString(-1412803530 - -26023, 1412803530 - 24764, stringKey) + moduleName +
                      decodeString(-1412803530 - -26022, -1412803530 - -29146, stringKey))
      }
      // The backend entry wins when both exist; the !! holds because the name came from one of the
      // two key sets.
      val module = backendModules[moduleName] ?: frontendModules[moduleName]!!

      // Extensions are copied with the third field recomputed from the merged type. For example,
      // an extension whose allowedTypes is {FE} inside a COMMON module gets false.
      val extensions = module.extensions.map { extensionInfo ->
        RdLanguageSplitHelper.Companion.ExtensionInfo(
          extensionInfo.epName,
          extensionInfo.whereItRuns,
          extensionInfo.whereItRuns.allowedTypes.contains(moduleType),
          extensionInfo.severity,
          extensionInfo.implementationList
        )
      }
      modulesInfo.add(RdLanguageSplitHelper.Companion.ModuleInfo(module.moduleName, moduleType, extensions))
    }

    val missingMandatoryExtensions = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val backendExtensions = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendExtensions = localModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    // A non-COMMON extension is reported if it is missing on either side. A COMMON one is reported
    // only when both sides miss it, so a COMMON extension missing on the backend alone is dropped.
    for (extensionName in backendExtensions.keys + frontendExtensions.keys) {
      // As with modules, the backend's copy is kept when both sides list the name.
      val extension = backendExtensions[extensionName] ?: frontendExtensions[extensionName]!!
      if (extension.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON ||
          (extensionName in backendExtensions && extensionName in frontendExtensions)) {
        missingMandatoryExtensions.add(extension)
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(modulesInfo, missingMandatoryExtensions)
  }

  /**
   * Gives the init loop a salt per character position; index % 7 only yields 0..6, so else covers
   * just 6.
   */
  private fun saltFor(position: Int): Int = when (position) {
    0 -> 52
    1 -> 71
    2 -> 111
    3 -> 126
    4 -> 80
    5 -> 28
    else -> 60
  }

  // Decodes one entry of the packed string table and caches the result.
  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // The table index comes from the id and the key, masked to 16 bits.
    val index = (id xor key xor 0x11e2) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character chooses the shift subtracted from both running
      // keys.
      val shift = shiftFor(chars[0].code and 0xff)
      val mixed = seed xor key
      // The even key starts as the low byte of seed xor key minus the shift, wrapped into 0..255.
      // For example, 10 - 30 = -20 becomes 236.
      var even = (mixed and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      // The odd key uses the second byte of seed xor key the same way.
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor even).toChar()
          // The key rotates right by 3 within 8 bits and mixes in the character just decoded. For
          // example, 0x10 rotates to 0x02 before that XOR.
          even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
        }
      }
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }

  /**
   * Maps each low byte 0..254 to a shift value, with 255 falling to else.
   */
  private fun shiftFor(value: Int): Int = when (value) {
    0 -> 224
    1 -> 197
    2 -> 103
    3 -> 241
    4 -> 172
    5 -> 3
    6 -> 87
    7 -> 90
    8 -> 116
    9 -> 75
    10 -> 234
    11 -> 119
    12 -> 76
    13 -> 176
    14 -> 161
    15 -> 170
    16 -> 29
    17 -> 46
    18 -> 250
    19 -> 54
    20 -> 253
    21 -> 177
    22 -> 88
    23 -> 63
    24 -> 192
    25 -> 99
    26 -> 44
    27 -> 248
    28 -> 136
    29 -> 239
    30 -> 26
    31 -> 240
    32 -> 121
    33 -> 179
    34 -> 165
    35 -> 15
    36 -> 95
    37 -> 16
    38 -> 69
    39 -> 213
    40 -> 211
    41 -> 168
    42 -> 163
    43 -> 238
    44 -> 106
    45 -> 206
    46 -> 72
    47 -> 20
    48 -> 23
    49 -> 144
    50 -> 113
    51 -> 58
    52 -> 180
    53 -> 56
    54 -> 175
    55 -> 216
    56 -> 35
    57 -> 199
    58 -> 31
    59 -> 185
    60 -> 147
    61 -> 118
    62 -> 160
    63 -> 61
    64 -> 12
    65 -> 128
    66 -> 141
    67 -> 191
    68 -> 14
    69 -> 83
    70 -> 122
    71 -> 1
    72 -> 78
    73 -> 126
    74 -> 190
    75 -> 33
    76 -> 174
    77 -> 133
    78 -> 105
    79 -> 207
    80 -> 19
    81 -> 195
    82 -> 169
    83 -> 164
    84 -> 92
    85 -> 131
    86 -> 186
    87 -> 65
    88 -> 154
    89 -> 114
    90 -> 173
    91 -> 40
    92 -> 214
    93 -> 150
    94 -> 24
    95 -> 215
    96 -> 100
    97 -> 219
    98 -> 112
    99 -> 48
    100 -> 36
    101 -> 245
    102 -> 115
    103 -> 227
    104 -> 184
    105 -> 235
    106 -> 120
    107 -> 71
    108 -> 158
    109 -> 149
    110 -> 50
    111 -> 251
    112 -> 254
    113 -> 135
    114 -> 246
    115 -> 231
    116 -> 208
    117 -> 140
    118 -> 129
    119 -> 178
    120 -> 156
    121 -> 252
    122 -> 243
    123 -> 37
    124 -> 142
    125 -> 200
    126 -> 39
    127 -> 155
    128 -> 4
    129 -> 28
    130 -> 89
    131 -> 10
    132 -> 67
    133 -> 27
    134 -> 204
    135 -> 124
    136 -> 51
    137 -> 18
    138 -> 205
    139 -> 255
    140 -> 237
    141 -> 97
    142 -> 98
    143 -> 138
    144 -> 198
    145 -> 45
    146 -> 166
    147 -> 17
    148 -> 82
    149 -> 125
    150 -> 101
    151 -> 85
    152 -> 225
    153 -> 74
    154 -> 42
    155 -> 143
    156 -> 110
    157 -> 43
    158 -> 187
    159 -> 68
    160 -> 145
    161 -> 218
    162 -> 201
    163 -> 232
    164 -> 6
    165 -> 196
    166 -> 32
    167 -> 167
    168 -> 226
    169 -> 25
    170 -> 102
    171 -> 91
    172 -> 188
    173 -> 193
    174 -> 49
    175 -> 182
    176 -> 146
    177 -> 117
    178 -> 123
    179 -> 247
    180 -> 194
    181 -> 13
    182 -> 86
    183 -> 22
    184 -> 107
    185 -> 210
    186 -> 96
    187 -> 79
    188 -> 111
    189 -> 249
    190 -> 233
    191 -> 132
    192 -> 236
    193 -> 21
    194 -> 8
    195 -> 222
    196 -> 181
    197 -> 159
    198 -> 52
    199 -> 152
    200 -> 62
    201 -> 212
    202 -> 151
    203 -> 53
    204 -> 7
    205 -> 94
    206 -> 104
    207 -> 230
    208 -> 127
    209 -> 2
    210 -> 220
    211 -> 80
    212 -> 189
    213 -> 60
    214 -> 223
    215 -> 11
    216 -> 5
    217 -> 66
    218 -> 130
    219 -> 202
    220 -> 81
    221 -> 217
    222 -> 41
    223 -> 203
    224 -> 59
    225 -> 153
    226 -> 47
    227 -> 157
    228 -> 139
    229 -> 64
    230 -> 84
    231 -> 242
    232 -> 9
    233 -> 55
    234 -> 209
    235 -> 171
    236 -> 148
    237 -> 134
    238 -> 108
    239 -> 0
    240 -> 70
    241 -> 30
    242 -> 228
    243 -> 38
    244 -> 73
    245 -> 162
    246 -> 137
    247 -> 57
    248 -> 229
    249 -> 221
    250 -> 183
    251 -> 34
    252 -> 109
    253 -> 93
    254 -> 77
    else -> 244
  }
}
