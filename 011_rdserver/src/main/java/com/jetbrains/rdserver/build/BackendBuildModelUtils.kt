/*
 * Converts IntelliJ build events and their parts into the protocol model classes. It picks one
 * model class per event subtype and turns every object identity it meets (build id, event id,
 * parent id, descriptor id) into a Long through ThreadSafeIdHolder. Small private converters
 * handle message kinds, results, file positions and descriptor flags. Two file-level arrays back
 * the one text this file needs: packed entries are unpacked when the file class loads, and each
 * entry is decoded on its first request and cached.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

// Packed encoded strings, unpacked once when the file class is loaded
private val encodedStrings: Array<String?> = readEncodedStrings()

// Decoded strings, filled lazily by decodeString
private val decodedStrings: Array<String?> = arrayOfNulls(18)

/**
 * Branch order matters: the build-level start and finish events are tested before the general
 * StartEvent and FinishEvent, because in the build API they are subtypes of those and would
 * otherwise get the narrower model. Only the StartBuildEvent branch uses consoleTextControlId and
 * the build descriptor. Every branch passes buildId and the event's own id through getIdFrom.
 */
fun BuildEvent.toProtocolModel(project: Project, buildId: Any, consoleTextControlId: TextControlId? = null): BuildEventModel {
    // A null parentId stays null in every model except MessageEventModel. For a message event a
    // missing parent is logged and replaced by 0, and that 0 is then mapped through getIdFrom like
    // any other key. Events of no listed subtype fall through to PlainBuildEventModel.
    return when (this) {
        is StartBuildEvent -> StartBuildEventModel(
            this.buildDescriptor.toProtocolModel(project),
            consoleTextControlId,
            project.getIdFrom(buildId),
            project.getIdFrom(this.id),
            this.parentId?.let { project.getIdFrom(it) },
            this.eventTime,
            this.message
        )
        is StartEvent -> StartEventModel(
            project.getIdFrom(buildId),
            project.getIdFrom(this.id),
            this.parentId?.let { project.getIdFrom(it) },
            this.eventTime,
            this.message
        )
        is FinishBuildEvent -> FinishBuildEventModel(
            this.result.toProtocolModel(),
            project.getIdFrom(buildId),
            project.getIdFrom(this.id),
            this.parentId?.let { project.getIdFrom(it) },
            this.eventTime,
            this.message
        )
        is FinishEvent -> FinishEventModel(
            this.result.toProtocolModel(),
            project.getIdFrom(buildId),
            project.getIdFrom(this.id),
            this.parentId?.let { project.getIdFrom(it) },
            this.eventTime,
            this.message
        )
        is MessageEvent -> MessageEventModel(
            this.kind.toProtocolModel(),
            this.group,
            this.getNavigatable(project)?.toProtocolModel(),
            this.result.details,
            project.getIdFrom(buildId),
            project.getIdFrom(this.id),
            project.getIdFrom(this.parentId.logIfNull(0)),
            this.eventTime,
            this.message
        )
        is OutputBuildEvent -> OutputBuildEventModel(
            this.isStdOut,
            project.getIdFrom(buildId),
            project.getIdFrom(this.id),
            this.parentId?.let { project.getIdFrom(it) },
            this.eventTime,
            this.message
        )
        is ProgressBuildEvent -> ProgressBuildEventModel(
            this.total,
            this.progress,
            this.unit,
            project.getIdFrom(buildId),
            project.getIdFrom(this.id),
            this.parentId?.let { project.getIdFrom(it) },
            this.eventTime,
            this.message
        )
        else -> PlainBuildEventModel(
            project.getIdFrom(buildId),
            project.getIdFrom(this.id),
            this.parentId?.let { project.getIdFrom(it) },
            this.eventTime,
            this.message
        )
    }
}

/**
 * Looks up the ThreadSafeIdHolder service on each call and asks it for the Long that stands for
 * the given object, so all id mapping here depends on that holder.
 */
private fun Project.getIdFrom(value: Any): Long {
    return service<ThreadSafeIdHolder>().getId(value)
}

/**
 * Only a FileNavigatable that has a file descriptor yields a position. Its path, line and column
 * are copied as stored, with no conversion of line or column base. Any other navigatable, or one
 * with no descriptor, gives null, and the message model then carries no position.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? {
    return when (this) {
        is FileNavigatable -> {
            this.fileDescriptor?.let { fileDescriptor ->
                FilePositionModel(fileDescriptor.file.path, fileDescriptor.line, fileDescriptor.column)
            }
        }
        else -> null
    }
}

private fun MessageEvent.Kind.toProtocolModel(): MessageEventKind {
    // The when has no else, so it is exhaustive over the enum: adding a constant to
    // MessageEvent.Kind stops this from compiling until a mapping is added.
    return when (this) {
        MessageEvent.Kind.ERROR -> MessageEventKind.Error
        MessageEvent.Kind.WARNING -> MessageEventKind.Warning
        MessageEvent.Kind.INFO -> MessageEventKind.Info
        MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
        MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
    }
}

/**
 * Any result that is not a success, failure or skip, including custom EventResult implementations,
 * is reported as Other.
 */
private fun EventResult.toProtocolModel(): BuildResultKindModel = when (this) {
    is SuccessResult -> BuildResultKindModel.Success
    is FailureResult -> BuildResultKindModel.Failure
    is SkippedResult -> BuildResultKindModel.Skipped
    else -> BuildResultKindModel.Other
}

private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
    // The safe cast lets any BuildDescriptor be converted. For descriptors that are not
    // DefaultBuildDescriptor, the three tool-window and focus flags are sent as null rather than
    // false, so the receiver can tell "unknown" from "off".
    val descriptor = this as? DefaultBuildDescriptor
    return BuildDescriptorModel(
        project.getIdFrom(this.id),
        this.title,
        this.workingDir,
        this.startTime,
        descriptor?.isActivateToolWindowWhenAdded,
        descriptor?.isActivateToolWindowWhenFailed,
        descriptor?.isAutoFocusContent
    )
}

/**
 * Returns the receiver, or logs an error and returns [default] when the receiver is null.
 */
private fun <T> T.logIfNull(default: T): T {
    // The elvis with run keeps the non-null path free of logging. The error is logged only when
    // the receiver is null, and the caller's default is returned in its place.
    return this ?: run {
        val logger = Logger.getInstance(BuildHost::class.java)
        // The message text comes from decodeString. The fixed arguments select one cache slot, and
        // the Long literal is cut to its low 32 bits by toInt before use.
        logger.error(decodeString(-1751807301, 1751804512, 126187890960682L.toInt()))
        default
    }
}

// Unpacks two blocks of length-prefixed entries; the first entry of each block has a fixed length
private fun readEncodedStrings(): Array<String?> {
    // The slot count here must match the size of decodedStrings, because decodeString uses the
    // same index for both arrays.
    val strings = arrayOfNulls<String>(18)
    var count = 0
    var packed = ""
    // The first entry of the first block has a fixed length of 6. Each later length is read from
    // the packed text itself.
    var chunkLength = 6
    // Starts at -1 so that the increment at the top of the loop lands on index 0 for the first
    // entry. For later entries, the same increment steps past the length character.
    var position = -1
    // The block key applies to every character of the current block. It is reset together with the
    // packed text when the second block starts.
    var key = 81
    var lastBlock = false
    while (true) {
        position++
        val chunk = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
            // The per-character constant cycles with period 7. For example, index 9 uses the
            // constant for 9 % 7 = 2, and this cycle restarts at 0 for each entry.
            val positionKey = when (index % 7) {
                0 -> 122
                1 -> 16
                2 -> 67
                3 -> 16
                4 -> 100
                5 -> 12
                else -> 17
            }
            // Each character is XORed with the block key combined with the position constant, in
            // place in the copied array, so the packed string itself is left untouched.
            chunk[index] = (chunk[index].code xor (key xor positionKey)).toChar()
            index++
        } while (index < chunk.size)
        // Entries are stored in the order they are read, so an entry's slot is its position across
        // both blocks together.
        strings[count++] = String(chunk).intern()
        // After this step, position points at the character just past the entry. If text remains,
        // that character's code is the next entry's length.
        position += chunkLength
        if (position < packed.length) {
            chunkLength = packed[position].code
            continue
        }
        // Reaching the end of the second block ends the loop. Reaching the end of the first
        // switches to the second block with its own fixed first length and key.
        if (lastBlock) {
            break
        }
        lastBlock = true
        packed = ""
        chunkLength = 16
        position = -1
        key = 3
    }
    return strings
}

// Decodes the entry selected by the arguments on first use and caches the result
private fun decodeString(first: Int, second: Int, methodKey: Int): String {
    // The slot is the low 16 bits of first, methodKey and a constant XORed together. Callers must
    // pass values that land in 0..17, or the array access throws.
    val index = (first xor methodKey xor 0xffffe380.toInt()) and 0xffff
    // No lock guards the cache, so concurrent first calls may each decode the entry and each store
    // a string.
    if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character picks an offset from a 256-entry table. The
        // else branch covers only the value 255.
        val offset = when (chars[0].code and 0xff) {
            0 -> 63
            1 -> 87
            2 -> 96
            3 -> 235
            4 -> 122
            5 -> 206
            6 -> 154
            7 -> 93
            8 -> 2
            9 -> 200
            10 -> 128
            11 -> 188
            12 -> 199
            13 -> 237
            14 -> 48
            15 -> 33
            16 -> 176
            17 -> 41
            18 -> 7
            19 -> 68
            20 -> 86
            21 -> 35
            22 -> 155
            23 -> 143
            24 -> 81
            25 -> 29
            26 -> 140
            27 -> 101
            28 -> 13
            29 -> 168
            30 -> 90
            31 -> 177
            32 -> 217
            33 -> 202
            34 -> 241
            35 -> 151
            36 -> 153
            37 -> 99
            38 -> 251
            39 -> 85
            40 -> 27
            41 -> 164
            42 -> 233
            43 -> 69
            44 -> 8
            45 -> 6
            46 -> 51
            47 -> 136
            48 -> 10
            49 -> 228
            50 -> 250
            51 -> 50
            52 -> 171
            53 -> 4
            54 -> 129
            55 -> 79
            56 -> 121
            57 -> 167
            58 -> 44
            59 -> 253
            60 -> 84
            61 -> 243
            62 -> 216
            63 -> 39
            64 -> 137
            65 -> 133
            66 -> 126
            67 -> 215
            68 -> 248
            69 -> 227
            70 -> 213
            71 -> 192
            72 -> 57
            73 -> 160
            74 -> 28
            75 -> 166
            76 -> 119
            77 -> 223
            78 -> 123
            79 -> 245
            80 -> 147
            81 -> 102
            82 -> 37
            83 -> 98
            84 -> 169
            85 -> 170
            86 -> 210
            87 -> 165
            88 -> 83
            89 -> 38
            90 -> 66
            91 -> 230
            92 -> 74
            93 -> 12
            94 -> 149
            95 -> 113
            96 -> 212
            97 -> 125
            98 -> 117
            99 -> 193
            100 -> 104
            101 -> 159
            102 -> 226
            103 -> 92
            104 -> 139
            105 -> 11
            106 -> 189
            107 -> 244
            108 -> 75
            109 -> 131
            110 -> 45
            111 -> 78
            112 -> 239
            113 -> 157
            114 -> 144
            115 -> 219
            116 -> 58
            117 -> 234
            118 -> 61
            119 -> 95
            120 -> 118
            121 -> 42
            122 -> 205
            123 -> 62
            124 -> 31
            125 -> 36
            126 -> 60
            127 -> 34
            128 -> 184
            129 -> 196
            130 -> 64
            131 -> 141
            132 -> 138
            133 -> 158
            134 -> 179
            135 -> 3
            136 -> 145
            137 -> 208
            138 -> 152
            139 -> 115
            140 -> 156
            141 -> 132
            142 -> 1
            143 -> 204
            144 -> 70
            145 -> 150
            146 -> 231
            147 -> 16
            148 -> 65
            149 -> 201
            150 -> 186
            151 -> 25
            152 -> 59
            153 -> 249
            154 -> 80
            155 -> 214
            156 -> 97
            157 -> 91
            158 -> 73
            159 -> 32
            160 -> 197
            161 -> 55
            162 -> 175
            163 -> 109
            164 -> 77
            165 -> 114
            166 -> 127
            167 -> 22
            168 -> 26
            169 -> 221
            170 -> 88
            171 -> 242
            172 -> 191
            173 -> 211
            174 -> 9
            175 -> 198
            176 -> 142
            177 -> 236
            178 -> 110
            179 -> 120
            180 -> 185
            181 -> 178
            182 -> 100
            183 -> 94
            184 -> 54
            185 -> 67
            186 -> 14
            187 -> 89
            188 -> 146
            189 -> 107
            190 -> 220
            191 -> 49
            192 -> 106
            193 -> 246
            194 -> 209
            195 -> 105
            196 -> 181
            197 -> 224
            198 -> 225
            199 -> 255
            200 -> 76
            201 -> 17
            202 -> 116
            203 -> 108
            204 -> 254
            205 -> 222
            206 -> 15
            207 -> 20
            208 -> 130
            209 -> 124
            210 -> 18
            211 -> 163
            212 -> 47
            213 -> 182
            214 -> 207
            215 -> 162
            216 -> 82
            217 -> 195
            218 -> 247
            219 -> 53
            220 -> 229
            221 -> 172
            222 -> 40
            223 -> 111
            224 -> 135
            225 -> 240
            226 -> 19
            227 -> 183
            228 -> 103
            229 -> 134
            230 -> 232
            231 -> 174
            232 -> 56
            233 -> 30
            234 -> 190
            235 -> 21
            236 -> 238
            237 -> 252
            238 -> 203
            239 -> 5
            240 -> 112
            241 -> 187
            242 -> 218
            243 -> 71
            244 -> 24
            245 -> 23
            246 -> 194
            247 -> 43
            248 -> 46
            249 -> 161
            250 -> 148
            251 -> 72
            252 -> 52
            253 -> 0
            254 -> 173
            else -> 180
        }
        // Two seed bytes come from second XOR methodKey: bits 0 to 7 seed the even positions and
        // bits 8 to 15 seed the odd positions.
        val mixed = second xor methodKey
        // The subtraction is done modulo 256. For example, a low byte of 10 with an offset of 30
        // gives -20, which wraps to 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions run independent key chains. Each chain starts from its own seed
        // byte.
        for (position in chars.indices) {
            if (position % 2 == 0) {
                chars[position] = (chars[position].code xor evenKey).toChar()
                // The key is rotated right by 3 within 8 bits and then XORed with the character
                // just decoded. For example, a key of 1 rotates to 32. Because the character is
                // decoded before the key is updated, each step depends on the decoded output.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            } else {
                chars[position] = (chars[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
        }
        // Interning lets repeated requests for a slot share one String instance once it is cached.
        decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
}
