/*
 * Runs console and stack-trace filters on the backend over text sent by a client, and answers two
 * protocol calls on `filterProviderModel`. `applyFilter` runs the selected filters in a
 * non-blocking read action and returns a list of highlighter and hyperlink models, each with a
 * fresh id. `navigate` runs the same filters again on the same text, finds the item whose rebuilt
 * model equals the clicked hyperlink, and follows its link on the UI thread. Both calls go through
 * `calculateItems` and `createModel` and stop being served once the service lifetime ends.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession)
  : LifetimedService() {

  init {
    // The handlers are bound on the UI thread once per service instance, under `serviceLifetime`,
    // so they are removed when the service is disposed.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  /**
   * Source of model ids for `applyFilter`. It is bumped for every result item, including items
   * that `createModel` drops. With three items where the second has no recoverable key, the models
   * get ids 0 and 2.
   */
  private var idCounter = 0L

  private fun bindWithModel() {
    val filterModel = session.protocolModel.filterProviderModel

    // No id is stored per item, so a click is resolved by running the filters again. This relies
    // on the filters giving the same items for the same text and kind.
    filterModel.navigate.advise(serviceLifetime) { context ->
      ReadAction
        .nonBlocking<Filter.ResultItem?> {
          // The candidate is rebuilt with the clicked hyperlink's own id, so equality turns on the
          // remaining fields: kind, style key, properties and offsets. The first matching item
          // wins. A null from `createModel` never matches.
          calculateItems(context.text, context.filterKind).firstOrNull { item ->
            val currentModel = createModel(item, context.hyperlink.id)
            currentModel == context.hyperlink
          }
        }.expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) { item ->
          item?.hyperlinkInfo?.navigate(session.project)
        }.submit(AppExecutorUtil.getAppExecutorService())
    }

    // Returns an `RdTask` at once and fills it later from a background read action that waits for
    // committed documents.
    filterModel.applyFilter.set { filterLifetime, context ->
      val result = RdTask<List<FilterHighlighterModelBase>>()

      ReadAction
        .nonBlocking<Unit> {
          // Any exception from the filters is logged and turned into an empty list, so the client
          // gets an empty answer instead of a failed task.
          result.set(runCatching {
            calculateItems(context.text, context.filterKind).mapNotNull { item ->
              createModel(item, idCounter++)
            }
          }.getOrLogException(LOG) ?: emptyList())
        }.expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())
      result
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
    // The client text goes into a standalone document that is not bound to any file. The `true`
    // flag lets it accept carriage returns. It is made read-only because filters only need to read
    // it.
    val document = DocumentImpl(text, true)
    document.setReadOnly(true)
    val filter = createFilter(filterKind)

    val items = ArrayList<Filter.ResultItem>()
    // Light filters work one line at a time, as they do in a live console.
    for (line in 0 until document.lineCount) {
      val lineStart = document.getLineStartOffset(line)
      // The `true` argument keeps the line separator in `lineText`.
      val lineText = EditorHyperlinkSupport.getLineText(document, line, true)
      runCatching { filter.applyFilter(lineText, lineStart + lineText.length) }
        .getOrThrow().also { filterResult ->
          if (filterResult != null) {
            items.addAll(filterResult.resultItems)
          }
        }
    }
    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(document, 0, 0) {
        items.addAll(it.resultItems)
      }
    }
    return items
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project

    // `FilterKind.All` turns on both groups. The other kinds turn on only their own group.
    val isStackTrace = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val isConsole = filterKind == FilterKind.Console || filterKind == FilterKind.All

    // Stack-trace filters come from the analyze-stacktrace extension point for this project.
    val stackTraceFilters = when {
      isStackTrace -> AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
      else -> emptyList()
    }

    // Console filters are the default filters of every registered provider, flattened into one
    // list.
    val consoleFilters = when {
      isConsole -> ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { provider ->
        provider.getDefaultFilters(project).toList()
      }
      else -> emptyList()
    }
    // Stack-trace filters come before console filters inside the composite.
    return CompositeFilter(project, stackTraceFilters + consoleFilters)
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val scheme = EditorColorsManager.getInstance().globalScheme

    // A followed-hyperlink style takes priority over the item's own attributes. Otherwise the key
    // is recovered from the global scheme by reverse lookup, which can yield null.
    val keyFromAttrs = when {
      item.followedHyperlinkAttributes != null -> CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      else -> scheme.tryRecoverKey(item.highlightAttributes)
    }

    val hyperlinkInfo = item.hyperlinkInfo

    // An item with a hyperlink always produces a hyperlink model. A plain highlight produces a
    // model only when a colour key was recovered.
    val model = when {
      hyperlinkInfo != null -> {
        // Hyperlinks without recoverable attributes fall back to the default hyperlink style
        val hyperlinkKey = keyFromAttrs ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
        FilterHyperlinkModel(
          hyperlinkInfo.includeInOccurenceNavigation(),
          hyperlinkKey.toModel(),
          id,
          BackendHighlighterRegistrationsHost.createDefaultProperties(hyperlinkKey),
          item.highlightStartOffset,
          item.highlightEndOffset
        )
      }
      else -> when (val key = keyFromAttrs) {
        // With no key to send, the item is logged together with its attributes and dropped. It
        // then disappears from `applyFilter` results through `mapNotNull`.
        null -> {
          LOG.warn(decryptString(1629462240 + 14003, -1629462240 - 10526, 128648784891885L.toInt()) + item.highlightAttributes)
          return null
        }
        else -> FilterHighlighterModel(
          key.toModel(),
          id,
          BackendHighlighterRegistrationsHost.createDefaultProperties(key),
          item.highlightStartOffset,
          item.highlightEndOffset
        )
      }
    }
    return model
  }

  companion object {
    // Encoded string table, filled once, and the entries decoded from it on first use
    private val encodedStrings: Array<String?>
    /**
     * Lazily filled cache with one slot per table entry, written by `decryptString` on first
     * request.
     */
    private val decodedStrings = arrayOfNulls<String>(11)

    init {
      // The data holds length-prefixed chunks; each chunk is xor-ed with a section key and a position salt
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var sectionKey = 64
      var offset = -1
      var secondSection = false
      // Each pass reads a chunk, transforms it, stores it, then either reads the next chunk length
      // or moves to the second section.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var pos = 0
        do {
          chars[pos] = (chars[pos].code xor (sectionKey xor positionSalt(pos % 7))).toChar()
          pos++
        } while (pos < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // The character right after a chunk holds the length of the next chunk.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // The loop ends after the second section has been consumed.
        if (secondSection) break
        data = ""
        dataLength = data.length
        chunkLength = 19
        sectionKey = 22
        offset = -1
        secondSection = true
      }
      encodedStrings = strings
    }

    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    /**
     * Gives the per-position value mixed into each table character, cycling every seven positions.
     */
    private fun positionSalt(position: Int): Int = when (position) {
      0 -> 21
      1 -> 34
      2 -> 93
      3 -> 118
      4 -> 126
      5 -> 89
      else -> 77
    }

    /**
     * Turns the selector and salt into a cache index, then transforms that entry once with two
     * byte keys and caches the result. Later calls with the same index return the cached string.
     */
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // The index keeps the low 16 bits of the xor. It must fall within the 11 slots, or the array
      // access throws.
      val index = (selector xor salt xor 0x1a7b) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first character picks a shift that is subtracted from both starting
        // keys.
        val shift = leadShift(chars[0].code and 0xff)
        val mixed = seed xor salt
        // The even key starts from the low byte of `seed xor salt` and the odd key from the next
        // byte. Both are wrapped back into 0..255 when the subtraction goes negative.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Two rolling keys, one for even and one for odd positions, each fed by the decoded char
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            // Rotating right by three bits within a byte means key 0x01 becomes 0x20 before the
            // xor with the decoded character.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
          } else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps a byte value to a shift. Values outside 0..254 fall through to the default.
     */
    private fun leadShift(lead: Int): Int = when (lead) {
      0 -> 3
      1 -> 15
      2 -> 75
      3 -> 28
      4 -> 206
      5 -> 69
      6 -> 186
      7 -> 175
      8 -> 25
      9 -> 37
      10 -> 36
      11 -> 203
      12 -> 224
      13 -> 31
      14 -> 187
      15 -> 115
      16 -> 90
      17 -> 97
      18 -> 9
      19 -> 50
      20 -> 17
      21 -> 247
      22 -> 139
      23 -> 129
      24 -> 228
      25 -> 156
      26 -> 26
      27 -> 232
      28 -> 114
      29 -> 148
      30 -> 249
      31 -> 168
      32 -> 202
      33 -> 92
      34 -> 35
      35 -> 49
      36 -> 151
      37 -> 78
      38 -> 121
      39 -> 4
      40 -> 182
      41 -> 122
      42 -> 190
      43 -> 81
      44 -> 113
      45 -> 124
      46 -> 179
      47 -> 24
      48 -> 155
      49 -> 195
      50 -> 100
      51 -> 68
      52 -> 1
      53 -> 65
      54 -> 131
      55 -> 40
      56 -> 111
      57 -> 135
      58 -> 161
      59 -> 147
      60 -> 162
      61 -> 112
      62 -> 183
      63 -> 10
      64 -> 253
      65 -> 27
      66 -> 230
      67 -> 171
      68 -> 39
      69 -> 57
      70 -> 116
      71 -> 198
      72 -> 98
      73 -> 85
      74 -> 52
      75 -> 216
      76 -> 127
      77 -> 188
      78 -> 38
      79 -> 42
      80 -> 73
      81 -> 246
      82 -> 76
      83 -> 44
      84 -> 46
      85 -> 120
      86 -> 54
      87 -> 200
      88 -> 110
      89 -> 192
      90 -> 207
      91 -> 205
      92 -> 211
      93 -> 106
      94 -> 87
      95 -> 159
      96 -> 125
      97 -> 250
      98 -> 0
      99 -> 104
      100 -> 150
      101 -> 20
      102 -> 146
      103 -> 169
      104 -> 99
      105 -> 43
      106 -> 194
      107 -> 254
      108 -> 74
      109 -> 19
      110 -> 91
      111 -> 218
      112 -> 18
      113 -> 212
      114 -> 72
      115 -> 227
      116 -> 215
      117 -> 56
      118 -> 67
      119 -> 59
      120 -> 133
      121 -> 154
      122 -> 237
      123 -> 160
      124 -> 71
      125 -> 177
      126 -> 173
      127 -> 145
      128 -> 241
      129 -> 2
      130 -> 22
      131 -> 219
      132 -> 77
      133 -> 83
      134 -> 11
      135 -> 178
      136 -> 134
      137 -> 158
      138 -> 141
      139 -> 226
      140 -> 240
      141 -> 193
      142 -> 176
      143 -> 197
      144 -> 128
      145 -> 239
      146 -> 8
      147 -> 14
      148 -> 13
      149 -> 199
      150 -> 55
      151 -> 95
      152 -> 167
      153 -> 89
      154 -> 41
      155 -> 58
      156 -> 109
      157 -> 165
      158 -> 229
      159 -> 5
      160 -> 209
      161 -> 96
      162 -> 7
      163 -> 102
      164 -> 88
      165 -> 248
      166 -> 222
      167 -> 196
      168 -> 140
      169 -> 149
      170 -> 107
      171 -> 32
      172 -> 45
      173 -> 204
      174 -> 238
      175 -> 210
      176 -> 225
      177 -> 244
      178 -> 213
      179 -> 181
      180 -> 255
      181 -> 245
      182 -> 191
      183 -> 53
      184 -> 185
      185 -> 63
      186 -> 108
      187 -> 119
      188 -> 153
      189 -> 21
      190 -> 93
      191 -> 80
      192 -> 48
      193 -> 252
      194 -> 82
      195 -> 143
      196 -> 123
      197 -> 152
      198 -> 79
      199 -> 105
      200 -> 101
      201 -> 12
      202 -> 189
      203 -> 29
      204 -> 231
      205 -> 94
      206 -> 180
      207 -> 201
      208 -> 117
      209 -> 221
      210 -> 236
      211 -> 217
      212 -> 164
      213 -> 174
      214 -> 251
      215 -> 34
      216 -> 62
      217 -> 86
      218 -> 157
      219 -> 47
      220 -> 118
      221 -> 30
      222 -> 170
      223 -> 136
      224 -> 60
      225 -> 130
      226 -> 220
      227 -> 16
      228 -> 166
      229 -> 66
      230 -> 235
      231 -> 163
      232 -> 142
      233 -> 208
      234 -> 61
      235 -> 33
      236 -> 242
      237 -> 214
      238 -> 233
      239 -> 234
      240 -> 138
      241 -> 6
      242 -> 51
      243 -> 184
      244 -> 137
      245 -> 243
      246 -> 23
      247 -> 144
      248 -> 103
      249 -> 172
      250 -> 84
      251 -> 223
      252 -> 126
      253 -> 70
      254 -> 64
      else -> 132
    }
  }
}
