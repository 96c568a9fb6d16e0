/*
 * Builds an RdPatch holding the initial text and caret state of a list of text controls for one
 * client session, then queues a markup recovery for the documents and editors involved.
 * getEditorStates sends everything through one accumulating session on the session's patch engine,
 * and it closes any session it leaves open if none was open when it started. Its log and error
 * messages come from decryptString. decryptString decodes entries that unpackStrings builds once
 * through unmaskChunk, uses the substitute table, and caches each result in decryptedStrings.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.engine

/**
 * Filled once when the file's properties are initialized; decryptString reads each entry by index.
 */
private val packedStrings: Array<String?> = unpackStrings()
/**
 * Cache of decoded entries, filled lazily by decryptString and sized to match packedStrings.
 */
private val decryptedStrings: Array<String?> = arrayOfNulls(17)

private val LOG = logger<BackendEditorHost>()

/**
 * The ids must be non-empty. The returned patch holds only what was sent before a failure inside
 * the session, because such failures are logged rather than rethrown.
 */
suspend fun ClientAppSession.getEditorStates(doc: List<TextControlId>): RdPatch {
    assert(doc.isNotEmpty())

    // Only the low 32 bits of the literal are kept, and every decryptString call here gets the
    // same seed.
    val seed = 58199742274035L.toInt()
    LOG.warn(decryptString(-1359589110 - -20831, 1359589110 - 43232, seed) + clientId +
             decryptString(-1359589110 - -20832, 1359589110 - 32441, seed) + doc)
    val statesPatch = try {
        val backendEditorHost = BackendEditorHost.getInstance(this)
        val engine = this.engine
        val sessionName = decryptString(-1359589110 - -20833, -1359589110 + 35552, seed)

        engine.softAssertThereIsNoActivePatch(decryptString(-1359589110 - -20834, -1359589110 - -27276, seed))
        // Recorded so that the cleanup below closes only sessions this call opened, never one that
        // was already active.
        val engineWasActiveAtTheBeginning = engine.hasActivePatch
        val patch = try {
            engine.openAccumulatingSession(false, sessionName).use { changeSession ->
                fileLogger().runAndLogException {
                    with(changeSession.session.changeScope) {
                        doc.forEach { id ->
                            val documentSynchronizer = id.documentId.toSynchronizerOrNull(this@getEditorStates) ?: return@forEach
                            // Only PatchEngineDocumentSynchronizer sends initial text; for other
                            // synchronizer types the caret step still runs.
                            if (documentSynchronizer is PatchEngineDocumentSynchronizer) {
                                documentSynchronizer.sendInitialTextChange()
                            }
                            // An id with a document but no editor synchronizer still contributes
                            // its text.
                            val editorSynchronizer = backendEditorHost.tryGetSynchronizer(id) ?: return@forEach
                            editorSynchronizer.sendInitialCaretState()
                        }
                    }
                }
                // This runs after runAndLogException has caught and logged any failure, so a
                // partial patch is still built and cleared from the session.
                changeSession.session.buildPatchAndClear()
            }
        }
        catch (e: Throwable) {
            // close any session this call left open on the engine
            if (!engineWasActiveAtTheBeginning && engine.hasActivePatch) {
                logger<PatchEngine>().error(decryptString(-1359589110 - -20823, 1359589110 - 20482, seed))
                // Sessions are closed one at a time until the engine reports none active, which
                // also covers nested sessions.
                while (engine.hasActivePatch) {
                    engine.closeCurrentSession(decryptString(-1359589110 - -20824, -1359589110 - -18782, seed) + sessionName)
                }
            }
            throw e
        }
        // Same cleanup on the normal path, for sessions the use block left active.
        if (!engineWasActiveAtTheBeginning && engine.hasActivePatch) {
            logger<PatchEngine>().error(decryptString(-1359589110 - -20837, -1359589110 - -14740, seed))
            while (engine.hasActivePatch) {
                engine.closeCurrentSession(decryptString(-1359589110 - -20822, 1359589110 - 21622, seed) + sessionName)
            }
        }

        // Runs later on the application's UI thread, after the patch has been returned, so the
        // session may be disposed by then.
        application.invokeLater {
            if (isDisposed) return@invokeLater
            // Sets, so a document or editor shared by several ids is recovered once.
            val documents = HashSet<Document>()
            val editors = HashSet<Editor>()

            doc.forEach { id ->
                val documentBackendHost = id.documentId.toSynchronizerOrNull(this) ?: return@forEach
                documents.add(documentBackendHost.document)

                val editorBackendHost = backendEditorHost.tryGetSynchronizer(id) ?: return@forEach
                editors.add(editorBackendHost.editor)
            }

            val markupHost = BackendMarkupHost.getInstance(this)
            for (document in documents) {
                // Document contributors are looked up per project, so every project session of
                // this client is asked.
                for (projectSession in projectSessions) {
                    markupHost.getContributor(document, projectSession.project)?.recoverMarkupState()
                }
            }
            for (editor in editors) {
                markupHost.getContributor(editor)?.recoverMarkupState()
            }
        }

        patch
    }
    catch (e: Throwable) {
        // Logged and rethrown, so the caller still sees the original failure.
        LOG.warn(decryptString(-1359589110 - -20826, -1359589110 - -15013, seed))
        throw e
    }
    LOG.warn(decryptString(-1359589110 - -20825, -1359589110 + 42780, seed))
    return statesPatch
}

// Splits the packed blobs into length-prefixed chunks and unmasks each of them
private fun unpackStrings(): Array<String?> {
    // Seventeen slots, the same size as decryptedStrings.
    val strings = arrayOfNulls<String>(17)
    var count = 0
    var packed = ""
    var packedLength = packed.length
    // The first chunk's length is given here. After each chunk, the character that follows holds
    // the next chunk's length as its code. For example, a 27-long chunk covers positions 0 to 26,
    // position 27 holds the next length, and with code 5 the next chunk covers 28 to 32.
    var chunkLength = 27
    var position = -1
    var mask = 64
    var secondBlob = false
    while (true) {
        // Steps over the length character, or from -1 to 0 for the first chunk.
        position++
        strings[count++] = unmaskChunk(packed.substring(position, position + chunkLength), mask)
        position += chunkLength
        if (position < packedLength) {
            chunkLength = packed[position].code
            continue
        }
        // The second blob ends the loop. The first blob's end switches to the second with its own
        // start length and mask.
        if (secondBlob) return strings
        packed = ""
        packedLength = packed.length
        chunkLength = 13
        position = -1
        mask = 122
        secondBlob = true
    }
}

private fun unmaskChunk(chunk: String, mask: Int): String {
    val chars = chunk.toCharArray()
    var index = 0
    do {
        // The per-position value repeats every seven characters, so index 7 uses the same value as
        // index 0.
        val positionMask = when (index % 7) {
            0 -> 82
            1 -> 9
            2 -> 29
            3 -> 109
            4 -> 39
            5 -> 27
            else -> 113
        }
        chars[index] = (chars[index].code xor (mask xor positionMask)).toChar()
        index++
    } while (index < chars.size)
    // Interned, so equal decoded strings share one instance.
    return String(chars).intern()
}

// Decodes an unpacked entry once and caches the result
private fun decryptString(id: Int, key: Int, seed: Int): String {
    // The masked value is used directly as an index into the 17-entry arrays.
    val index = (id xor seed xor 0x7b9b) and 0xffff
    if (decryptedStrings[index] == null) {
        val chars = packedStrings[index]!!.toCharArray()
        // The low byte of the first character goes through substitute, and the result is
        // subtracted from both key bytes.
        val offset = substitute(chars[0].code and 0xff)
        val mixedKey = key xor seed
        var evenKey = (mixedKey and 0xff) - offset
        // Wraps into 0..255; for example, -10 becomes 246.
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by 3 within 8 bits and XORed with the decoded character. For example, key 1 rotates to
        // 32 before that XOR. Each output therefore depends on the earlier outputs of the same
        // parity.
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        // Later calls for the same index return the cached string without decoding again.
        decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
}

/**
 * Fixed lookup for byte values 0 to 254; any other input, including 255, takes the else branch.
 */
private fun substitute(value: Int): Int = when (value) {
    0 -> 146
    1 -> 249
    2 -> 252
    3 -> 85
    4 -> 17
    5 -> 226
    6 -> 71
    7 -> 144
    8 -> 79
    9 -> 108
    10 -> 224
    11 -> 254
    12 -> 24
    13 -> 203
    14 -> 38
    15 -> 39
    16 -> 212
    17 -> 69
    18 -> 68
    19 -> 180
    20 -> 18
    21 -> 86
    22 -> 196
    23 -> 12
    24 -> 99
    25 -> 155
    26 -> 115
    27 -> 87
    28 -> 47
    29 -> 116
    30 -> 234
    31 -> 67
    32 -> 64
    33 -> 37
    34 -> 228
    35 -> 81
    36 -> 48
    37 -> 33
    38 -> 141
    39 -> 11
    40 -> 0
    41 -> 34
    42 -> 80
    43 -> 208
    44 -> 139
    45 -> 46
    46 -> 140
    47 -> 126
    48 -> 118
    49 -> 239
    50 -> 131
    51 -> 102
    52 -> 32
    53 -> 21
    54 -> 231
    55 -> 130
    56 -> 178
    57 -> 142
    58 -> 78
    59 -> 101
    60 -> 22
    61 -> 40
    62 -> 192
    63 -> 187
    64 -> 27
    65 -> 242
    66 -> 57
    67 -> 201
    68 -> 133
    69 -> 217
    70 -> 45
    71 -> 114
    72 -> 2
    73 -> 216
    74 -> 222
    75 -> 41
    76 -> 104
    77 -> 182
    78 -> 160
    79 -> 169
    80 -> 96
    81 -> 170
    82 -> 59
    83 -> 200
    84 -> 214
    85 -> 14
    86 -> 76
    87 -> 206
    88 -> 207
    89 -> 251
    90 -> 145
    91 -> 89
    92 -> 161
    93 -> 168
    94 -> 233
    95 -> 220
    96 -> 111
    97 -> 128
    98 -> 195
    99 -> 54
    100 -> 246
    101 -> 218
    102 -> 5
    103 -> 186
    104 -> 6
    105 -> 124
    106 -> 227
    107 -> 15
    108 -> 74
    109 -> 8
    110 -> 109
    111 -> 97
    112 -> 112
    113 -> 188
    114 -> 92
    115 -> 125
    116 -> 134
    117 -> 166
    118 -> 75
    119 -> 173
    120 -> 167
    121 -> 28
    122 -> 127
    123 -> 53
    124 -> 31
    125 -> 211
    126 -> 72
    127 -> 181
    128 -> 122
    129 -> 93
    130 -> 198
    131 -> 129
    132 -> 110
    133 -> 241
    134 -> 90
    135 -> 26
    136 -> 73
    137 -> 159
    138 -> 235
    139 -> 221
    140 -> 194
    141 -> 82
    142 -> 136
    143 -> 183
    144 -> 65
    145 -> 10
    146 -> 9
    147 -> 175
    148 -> 232
    149 -> 117
    150 -> 193
    151 -> 107
    152 -> 149
    153 -> 119
    154 -> 49
    155 -> 230
    156 -> 35
    157 -> 156
    158 -> 215
    159 -> 55
    160 -> 66
    161 -> 202
    162 -> 123
    163 -> 63
    164 -> 243
    165 -> 113
    166 -> 153
    167 -> 248
    168 -> 83
    169 -> 91
    170 -> 147
    171 -> 197
    172 -> 98
    173 -> 135
    174 -> 219
    175 -> 253
    176 -> 204
    177 -> 250
    178 -> 62
    179 -> 77
    180 -> 70
    181 -> 154
    182 -> 245
    183 -> 152
    184 -> 30
    185 -> 171
    186 -> 210
    187 -> 106
    188 -> 23
    189 -> 138
    190 -> 42
    191 -> 165
    192 -> 190
    193 -> 61
    194 -> 84
    195 -> 150
    196 -> 95
    197 -> 25
    198 -> 56
    199 -> 174
    200 -> 237
    201 -> 36
    202 -> 247
    203 -> 157
    204 -> 199
    205 -> 223
    206 -> 132
    207 -> 51
    208 -> 176
    209 -> 151
    210 -> 143
    211 -> 191
    212 -> 43
    213 -> 162
    214 -> 120
    215 -> 236
    216 -> 58
    217 -> 240
    218 -> 238
    219 -> 137
    220 -> 44
    221 -> 205
    222 -> 121
    223 -> 29
    224 -> 164
    225 -> 244
    226 -> 189
    227 -> 1
    228 -> 148
    229 -> 100
    230 -> 209
    231 -> 3
    232 -> 105
    233 -> 255
    234 -> 88
    235 -> 16
    236 -> 60
    237 -> 103
    238 -> 184
    239 -> 229
    240 -> 172
    241 -> 4
    242 -> 177
    243 -> 158
    244 -> 13
    245 -> 213
    246 -> 19
    247 -> 52
    248 -> 7
    249 -> 225
    250 -> 163
    251 -> 94
    252 -> 20
    253 -> 50
    254 -> 179
    else -> 185
}
