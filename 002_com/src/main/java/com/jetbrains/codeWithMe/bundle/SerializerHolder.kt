/*
 * Serializes and deserializes SplitSessionInfo as a structure of 17 elements, in the order fixed
 * by the descriptor built in init. init first fills a 21-entry pool of encoded strings from two
 * segment sources. It then builds the descriptor, taking its serial name and each element name
 * from decodeString, which decodes a pool entry once and caches it. deserialize collects element
 * values in local slots plus a bitmask of which elements were read, then passes both to the
 * SplitSessionInfo constructor. serialize hands the writing to SplitSessionInfo's write$Self.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.codeWithMe.bundle

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * DeprecationLevel.HIDDEN makes this object unreachable by name from source code, so it is only
 * reached through the serializer lookup for SplitSessionInfo.
 */
@Deprecated("This synthesized declaration should not be used directly", replaceWith = ReplaceWith(expression = ""), level = DeprecationLevel.HIDDEN)
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SerializerHolder : GeneratedSerializer<SplitSessionInfo> {
  /**
   * Filled in init from both segment loops; decodeString maps its arguments to an index into this
   * array.
   */
  private lateinit var encodedStrings: Array<String?>
  /**
   * Cache that runs parallel to encodedStrings, with the same 21 entries; a null entry means that
   * slot has not been decoded yet.
   */
  private lateinit var decodedStrings: Array<String?>
  /**
   * Assigned once at the end of init and returned unchanged by descriptor.
   */
  private lateinit var generatedDescriptor: PluginGeneratedSerialDescriptor

  /**
   * The order matters: both string arrays must be assigned before the descriptor is built, because
   * decodeString reads encodedStrings and writes decodedStrings.
   */
  init {
    // Only the low 32 bits survive, because every use converts it with toInt() before passing it
    // as decodeString's key.
    val keyParam = 86542525670128
    // count keeps growing across both loops, so together they must produce no more than 21
    // segments or the write goes past the end of pool.
    val pool = arrayOfNulls<String>(21)
    var count = 0

    // Each segment is XOR-decoded with the pool key and a seven-step mask cycle;
    // the first character is processed before the length is checked
    fun decryptSegment(segment: String, segmentKey: Int): String {
      // XOR is its own inverse, so applying the same key and mask at the same position restores
      // the character.
      val chars = segment.toCharArray()
      var charIndex = 0
      do {
        // The mask repeats every seven characters, and positions 5 and 6 share 63. For example, at
        // charIndex 9 we get 9 % 7 = 2, so the mask is 36; with segmentKey 17 the character is
        // XORed with 17 xor 36 = 53.
        val mask = when (charIndex % 7) {
          0 -> 112
          1 -> 105
          2 -> 36
          3 -> 19
          4 -> 3
          5 -> 63
          else -> 63
        }
        chars[charIndex] = (chars[charIndex].code xor (segmentKey xor mask)).toChar()
        charIndex++
      } while (charIndex < chars.size)
      // Interning lets equal decoded strings share one instance.
      return String(chars).intern()
    }

    // First pool: first segment is 7 chars long, every next length is stored before its segment
    var source = ""
    // Each segment is preceded by a character whose code gives the length of the next segment.
    // Only the first length is fixed here, at 7.
    var segmentLength = 7
    // pos starts at -1 so that the pos++ at the top of the loop gives 0 for the first segment. On
    // later passes the same pos++ steps over the length character.
    var pos = -1
    while (true) {
      pos++
      pool[count++] = decryptSegment(source.substring(pos, pos + segmentLength), 17)
      // Trace: the first segment is substring(0, 7) and pos becomes 7. Then source[7] gives length
      // L, and the next pass reads substring(8, 8 + L).
      pos += segmentLength
      // Running out of source right after a segment ends the loop; a length character at the very
      // end would start another pass.
      if (pos < source.length) {
        segmentLength = source[pos].code
      } else {
        break
      }
    }

    // Second pool: first segment is 10 chars long
    source = ""
    // The second pool uses the same length-prefixed layout with key 46. It appends after the first
    // pool's entries because count is not reset.
    segmentLength = 10
    pos = -1
    while (true) {
      pos++
      pool[count++] = decryptSegment(source.substring(pos, pos + segmentLength), 46)
      pos += segmentLength
      if (pos < source.length) {
        segmentLength = source[pos].code
      } else {
        break
      }
    }

    // From here on, decodeString can resolve pool entries.
    encodedStrings = pool
    // This is a fresh, all-null cache, so every slot is decoded on its first lookup only.
    decodedStrings = arrayOfNulls(21)

    // The descriptor declares 17 elements. Each addElement call's position is the element index
    // used by childSerializers, deserialize and write$Self, so all of them must stay in step. The
    // boolean marks an element as optional: elements 3, 4 and 7 to 16 are optional, while 0, 1, 2,
    // 5 and 6 are not.
    generatedDescriptor = PluginGeneratedSerialDescriptor(decodeString(-1065336960 - -11435, 1065336960 + 2418, keyParam.toInt()), this, 17).apply {
        addElement(decodeString(-1065336960 - -11436, -1065336960 - 8478, keyParam.toInt()), false)
        addElement(decodeString(-1065336960 - -11437, 1065336960 - 9373, keyParam.toInt()), false)
        addElement(decodeString(-1065336960 - -11438, 1065336960 - 13843, keyParam.toInt()), false)
        addElement(decodeString(-1065336960 - -11439, -1065336960 - -6987, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11424, -1065336960 - 12316, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11425, -1065336960 - -1752, keyParam.toInt()), false)
        addElement(decodeString(-1065336960 - -11426, 1065336960 + 511, keyParam.toInt()), false)
        addElement(decodeString(-1065336960 - -11427, -1065336960 - -12597, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11428, 1065336960 + 600, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11429, -1065336960 - -6084, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11430, -1065336960 - 984, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11431, 1065336960 - 4798, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11448, 1065336960 + 2918, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11449, 1065336960 + 2808, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11450, 1065336960 - 8509, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11451, 1065336960 + 4378, keyParam.toInt()), true)
        addElement(decodeString(-1065336960 - -11452, -1065336960 - 11698, keyParam.toInt()), true)
    }
  }

  /**
   * Returns the descriptor built in init, so every call sees the same instance.
   */
  override val descriptor: SerialDescriptor
    get() = generatedDescriptor

  /**
   * Returns one serializer per element, in descriptor order. Elements 3, 4 and 8 to 16 are wrapped
   * as nullable. Element 7 is a plain Boolean, and elements 5 and 6 use AuthMethodSerializer
   * without nullability.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
        String.serializer(),
        String.serializer(),
        ClientConfig.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        AuthMethodSerializer,
        AuthMethodSerializer,
        Boolean.serializer(),
        ListSerializer(AuthMethodSerializer).nullable,
        AuthMethodSerializer.nullable,
        JdkSerializer.nullable,
        SetSerializer(Capability.serializer()).nullable,
        Boolean.serializer().nullable,
        String.serializer().nullable,
        MapSerializer(String.serializer(), String.serializer()).nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable
    )
  }

  override fun deserialize(decoder: Decoder): SplitSessionInfo {
    val descriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    // Bit i is set once element i has been read. If all 17 are read, the mask is 2^17 - 1 = 131071
    // (0x1FFFF).
    var bitMask0 = 0
    var slot0: String? = null
    var slot1: String? = null
    var slot2: ClientConfig? = null
    var slot3: String? = null
    var slot4: String? = null
    var slot5: AuthMethod? = null
    var slot6: AuthMethod? = null
    // Element 7 is a non-null Boolean, so its slot starts as false rather than null.
    var slot7 = false
    var slot8: List<AuthMethod>? = null
    var slot9: AuthMethod? = null
    var slot10: Jdk? = null
    var slot11: Set<Capability>? = null
    var slot12: Boolean? = null
    var slot13: String? = null
    var slot14: Map<String, String>? = null
    var slot15: String? = null
    var slot16: Boolean? = null
    var decoding = true
    // When the format promises every element in order, all 17 are read in a row without index
    // lookups, so every bit ends up set.
    if (composite.decodeSequentially()) {
      slot0 = composite.decodeStringElement(descriptor, 0)
      bitMask0 = bitMask0 or 1
      slot1 = composite.decodeStringElement(descriptor, 1)
      bitMask0 = bitMask0 or 2
      // The current slot value is passed as previousValue. In this sequential path it is still
      // null, because each element is read exactly once.
      slot2 = composite.decodeSerializableElement(descriptor, 2, ClientConfig.serializer(), slot2)
      bitMask0 = bitMask0 or 4
      slot3 = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), slot3)
      bitMask0 = bitMask0 or 8
      slot4 = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), slot4)
      bitMask0 = bitMask0 or 16
      slot5 = composite.decodeSerializableElement(descriptor, 5, AuthMethodSerializer, slot5)
      bitMask0 = bitMask0 or 32
      slot6 = composite.decodeSerializableElement(descriptor, 6, AuthMethodSerializer, slot6)
      bitMask0 = bitMask0 or 64
      slot7 = composite.decodeBooleanElement(descriptor, 7)
      bitMask0 = bitMask0 or 128
      slot8 = composite.decodeNullableSerializableElement(descriptor, 8, ListSerializer(AuthMethodSerializer), slot8)
      bitMask0 = bitMask0 or 256
      slot9 = composite.decodeNullableSerializableElement(descriptor, 9, AuthMethodSerializer, slot9)
      bitMask0 = bitMask0 or 512
      slot10 = composite.decodeNullableSerializableElement(descriptor, 10, JdkSerializer, slot10)
      bitMask0 = bitMask0 or 1024
      slot11 = composite.decodeNullableSerializableElement(descriptor, 11, SetSerializer(Capability.serializer()), slot11)
      bitMask0 = bitMask0 or 2048
      slot12 = composite.decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), slot12)
      bitMask0 = bitMask0 or 4096
      slot13 = composite.decodeNullableSerializableElement(descriptor, 13, String.serializer(), slot13)
      bitMask0 = bitMask0 or 8192
      slot14 = composite.decodeNullableSerializableElement(descriptor, 14, MapSerializer(String.serializer(), String.serializer()), slot14)
      bitMask0 = bitMask0 or 16384
      slot15 = composite.decodeNullableSerializableElement(descriptor, 15, String.serializer(), slot15)
      bitMask0 = bitMask0 or 32768
      slot16 = composite.decodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), slot16)
      bitMask0 = bitMask0 or 65536
    } else {
      // In this path elements may arrive in any order or be absent. An absent element keeps its
      // initial slot value and leaves its mask bit clear.
      while (decoding) {
        // decodeElementIndex returns either an index from the descriptor or DECODE_DONE, which
        // ends the loop.
        val index = composite.decodeElementIndex(descriptor)
        when (index) {
          CompositeDecoder.DECODE_DONE -> decoding = false
          0 -> {
            slot0 = composite.decodeStringElement(descriptor, 0)
            bitMask0 = bitMask0 or 1
          }
          1 -> {
            slot1 = composite.decodeStringElement(descriptor, 1)
            bitMask0 = bitMask0 or 2
          }
          2 -> {
            // If an index appears again, its slot is overwritten. The previous value is handed to
            // the decoder as previousValue for that element.
            slot2 = composite.decodeSerializableElement(descriptor, 2, ClientConfig.serializer(), slot2)
            bitMask0 = bitMask0 or 4
          }
          3 -> {
            slot3 = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), slot3)
            bitMask0 = bitMask0 or 8
          }
          4 -> {
            slot4 = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), slot4)
            bitMask0 = bitMask0 or 16
          }
          5 -> {
            slot5 = composite.decodeSerializableElement(descriptor, 5, AuthMethodSerializer, slot5)
            bitMask0 = bitMask0 or 32
          }
          6 -> {
            slot6 = composite.decodeSerializableElement(descriptor, 6, AuthMethodSerializer, slot6)
            bitMask0 = bitMask0 or 64
          }
          7 -> {
            slot7 = composite.decodeBooleanElement(descriptor, 7)
            bitMask0 = bitMask0 or 128
          }
          8 -> {
            slot8 = composite.decodeNullableSerializableElement(descriptor, 8, ListSerializer(AuthMethodSerializer), slot8)
            bitMask0 = bitMask0 or 256
          }
          9 -> {
            slot9 = composite.decodeNullableSerializableElement(descriptor, 9, AuthMethodSerializer, slot9)
            bitMask0 = bitMask0 or 512
          }
          10 -> {
            slot10 = composite.decodeNullableSerializableElement(descriptor, 10, JdkSerializer, slot10)
            bitMask0 = bitMask0 or 1024
          }
          11 -> {
            slot11 = composite.decodeNullableSerializableElement(descriptor, 11, SetSerializer(Capability.serializer()), slot11)
            bitMask0 = bitMask0 or 2048
          }
          12 -> {
            slot12 = composite.decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), slot12)
            bitMask0 = bitMask0 or 4096
          }
          13 -> {
            slot13 = composite.decodeNullableSerializableElement(descriptor, 13, String.serializer(), slot13)
            bitMask0 = bitMask0 or 8192
          }
          14 -> {
            slot14 = composite.decodeNullableSerializableElement(descriptor, 14, MapSerializer(String.serializer(), String.serializer()), slot14)
            bitMask0 = bitMask0 or 16384
          }
          15 -> {
            slot15 = composite.decodeNullableSerializableElement(descriptor, 15, String.serializer(), slot15)
            bitMask0 = bitMask0 or 32768
          }
          16 -> {
            slot16 = composite.decodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), slot16)
            bitMask0 = bitMask0 or 65536
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // The structure is closed after the last element and before the result is built, which matches
    // the beginStructure call above.
    composite.endStructure(descriptor)
    // The values are passed positionally in descriptor order, after the mask, with null as the
    // final argument.
    return SplitSessionInfo(bitMask0, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16, null)
  }

  /**
   * begin and end bracket the element writes done by write$Self, using the same descriptor that
   * deserialize reads.
   */
  override fun serialize(encoder: Encoder, value: SplitSessionInfo) {
    val descriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
    SplitSessionInfo.`write$Self`(value, composite, descriptor)
    composite.endStructure(descriptor)
  }

  /**
   * Maps index and key to a slot via (index xor key xor 20184) and 65535. The result must lie in
   * 0..20 or the array access fails. The first call for a slot decodes and caches it, and later
   * calls return the cached string. casino is combined with key to seed the two running keys.
   */
  private fun decodeString(index: Int, casino: Int, key: Int): String {
    val slot = (index xor key xor 20184) and 65535
    if (decodedStrings[slot] == null) {
      // The non-null assertion requires the pool entry for this slot to have been filled in init.
      val chars = encodedStrings[slot]!!.toCharArray()
      // Shift picked from a substitution table by the first encoded character
      val shift = when (chars[0].code and 0xff) {
        0 -> 90; 1 -> 33; 2 -> 35; 3 -> 114; 4 -> 132; 5 -> 248; 6 -> 219; 7 -> 105
        8 -> 193; 9 -> 174; 10 -> 116; 11 -> 89; 12 -> 57; 13 -> 166; 14 -> 233; 15 -> 226
        16 -> 1; 17 -> 220; 18 -> 147; 19 -> 167; 20 -> 165; 21 -> 146; 22 -> 74; 23 -> 142
        24 -> 27; 25 -> 83; 26 -> 247; 27 -> 42; 28 -> 118; 29 -> 73; 30 -> 69; 31 -> 156
        32 -> 7; 33 -> 246; 34 -> 231; 35 -> 216; 36 -> 250; 37 -> 131; 38 -> 65; 39 -> 154
        40 -> 227; 41 -> 79; 42 -> 213; 43 -> 113; 44 -> 153; 45 -> 59; 46 -> 120; 47 -> 125
        48 -> 192; 49 -> 97; 50 -> 141; 51 -> 208; 52 -> 211; 53 -> 245; 54 -> 47; 55 -> 201
        56 -> 139; 57 -> 36; 58 -> 234; 59 -> 158; 60 -> 200; 61 -> 129; 62 -> 197; 63 -> 87
        64 -> 164; 65 -> 196; 66 -> 148; 67 -> 241; 68 -> 66; 69 -> 101; 70 -> 76; 71 -> 144
        72 -> 50; 73 -> 237; 74 -> 80; 75 -> 4; 76 -> 93; 77 -> 53; 78 -> 98; 79 -> 24
        80 -> 32; 81 -> 188; 82 -> 122; 83 -> 64; 84 -> 56; 85 -> 150; 86 -> 72; 87 -> 3
        88 -> 224; 89 -> 157; 90 -> 130; 91 -> 243; 92 -> 17; 93 -> 77; 94 -> 210; 95 -> 124
        96 -> 235; 97 -> 81; 98 -> 51; 99 -> 0; 100 -> 94; 101 -> 13; 102 -> 212; 103 -> 160
        104 -> 134; 105 -> 45; 106 -> 187; 107 -> 214; 108 -> 161; 109 -> 168; 110 -> 155; 111 -> 203
        112 -> 183; 113 -> 60; 114 -> 39; 115 -> 34; 116 -> 119; 117 -> 171; 118 -> 225; 119 -> 95
        120 -> 179; 121 -> 48; 122 -> 108; 123 -> 149; 124 -> 38; 125 -> 100; 126 -> 151; 127 -> 78
        128 -> 239; 129 -> 190; 130 -> 180; 131 -> 15; 132 -> 112; 133 -> 255; 134 -> 162; 135 -> 138
        136 -> 75; 137 -> 145; 138 -> 135; 139 -> 71; 140 -> 68; 141 -> 238; 142 -> 199; 143 -> 86
        144 -> 8; 145 -> 195; 146 -> 136; 147 -> 23; 148 -> 103; 149 -> 205; 150 -> 184; 151 -> 37
        152 -> 204; 153 -> 12; 154 -> 104; 155 -> 143; 156 -> 88; 157 -> 61; 158 -> 102; 159 -> 110
        160 -> 242; 161 -> 14; 162 -> 111; 163 -> 232; 164 -> 123; 165 -> 91; 166 -> 175; 167 -> 20
        168 -> 251; 169 -> 159; 170 -> 28; 171 -> 63; 172 -> 49; 173 -> 10; 174 -> 172; 175 -> 22
        176 -> 96; 177 -> 11; 178 -> 67; 179 -> 85; 180 -> 182; 181 -> 170; 182 -> 189; 183 -> 40
        184 -> 185; 185 -> 202; 186 -> 43; 187 -> 54; 188 -> 252; 189 -> 177; 190 -> 126; 191 -> 191
        192 -> 121; 193 -> 253; 194 -> 254; 195 -> 244; 196 -> 107; 197 -> 106; 198 -> 186; 199 -> 84
        200 -> 181; 201 -> 152; 202 -> 82; 203 -> 6; 204 -> 249; 205 -> 223; 206 -> 2; 207 -> 218
        208 -> 16; 209 -> 31; 210 -> 92; 211 -> 29; 212 -> 163; 213 -> 9; 214 -> 221; 215 -> 44
        216 -> 99; 217 -> 58; 218 -> 207; 219 -> 137; 220 -> 25; 221 -> 206; 222 -> 117; 223 -> 169
        224 -> 46; 225 -> 176; 226 -> 140; 227 -> 115; 228 -> 222; 229 -> 215; 230 -> 230; 231 -> 228
        232 -> 19; 233 -> 240; 234 -> 30; 235 -> 173; 236 -> 70; 237 -> 194; 238 -> 26; 239 -> 127
        240 -> 217; 241 -> 229; 242 -> 18; 243 -> 236; 244 -> 55; 245 -> 209; 246 -> 178; 247 -> 62
        248 -> 21; 249 -> 109; 250 -> 52; 251 -> 5; 252 -> 128; 253 -> 198; 254 -> 41
        else -> 133
      }
      // Even positions start from the low byte of mixed and odd positions from its second byte.
      // Each is reduced by the shift and wrapped back into 0..255. For example, a low byte of 10
      // with shift 20 gives -10 + 256 = 246.
      val mixed = casino xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys, each fed by the decoded character
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        } else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // The cache entry is stored interned. Later calls with the same slot skip the decoding
      // entirely.
      decodedStrings[slot] = String(chars).intern()
    }

    // This entry is non-null here, because it was either cached earlier or filled just above.
    return decodedStrings[slot]!!
  }

  /**
   * SplitSessionInfo has no type parameters, so there are no parameter serializers to report.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
