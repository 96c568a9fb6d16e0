package com.jetbrains.codeWithMe.certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

// Joins byte arrays into one buffer and lazily decodes entries of the obfuscated string table.
public class CertificateChainBuilder {
  private final boolean enabled;

  /**
   * Writes the arrays in iteration order, then appends one table entry as UTF-8. An empty
   * collection yields only that suffix.
   */
  private static byte[] concatBytes(Collection<byte[]> arrays) {
    long seed = 16570079533790L;
    try {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      for (byte[] array : arrays) {
        os.write(array);
      }
      os.write(decodeString(-95681100 - 31601, -95681100 - 23814, (int)seed).getBytes(StandardCharsets.UTF_8));
      byte[] result = os.toByteArray();

      return result;
    }
    catch (IOException e) {
      // The IOException from write is wrapped, since this method declares no checked exceptions.
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns its argument unchanged.
   */
  private static Exception passThrough(Exception e) {
    return e;
  }

  /**
   * Decodes entry (param ^ key ^ 0xffffd08c) & 0xFFFF once, so the index is always 0 to 65535, and
   * caches the interned result. Later calls with the same index return the cached string. An empty
   * entry fails on toDecode[0].
   */
  private static String decodeString(int param, int mixer, int key) {
    int off = (param ^ key ^ 0xffffd08c) & 0xFFFF;
    // A null slot means the entry has not been decoded yet.
    if (decoded[off] == null) {
      char[] toDecode = encoded[off].toCharArray();
      // The first character selects the starting key from a fixed substitution table.
      int decKey = switch (toDecode[0] & 0xFF) {
        case 0 -> 242;
        case 1 -> 209;
        case 2 -> 61;
        case 3 -> 74;
        case 4 -> 250;
        case 5 -> 104;
        case 6 -> 126;
        case 7 -> 254;
        case 8 -> 206;
        case 9 -> 76;
        case 10 -> 12;
        case 11 -> 79;
        case 12 -> 160;
        case 13 -> 39;
        case 14 -> 248;
        case 15 -> 33;
        case 16 -> 132;
        case 17 -> 59;
        case 18 -> 175;
        case 19 -> 82;
        case 20 -> 241;
        case 21 -> 89;
        case 22 -> 249;
        case 23 -> 90;
        case 24 -> 214;
        case 25 -> 130;
        case 26 -> 49;
        case 27 -> 166;
        case 28 -> 202;
        case 29 -> 220;
        case 30 -> 185;
        case 31 -> 121;
        case 32 -> 29;
        case 33 -> 88;
        case 34 -> 194;
        case 35 -> 164;
        case 36 -> 117;
        case 37 -> 136;
        case 38 -> 154;
        case 39 -> 199;
        case 40 -> 244;
        case 41 -> 72;
        case 42 -> 21;
        case 43 -> 153;
        case 44 -> 98;
        case 45 -> 17;
        case 46 -> 207;
        case 47 -> 227;
        case 48 -> 44;
        case 49 -> 24;
        case 50 -> 195;
        case 51 -> 116;
        case 52 -> 85;
        case 53 -> 28;
        case 54 -> 203;
        case 55 -> 81;
        case 56 -> 228;
        case 57 -> 100;
        case 58 -> 159;
        case 59 -> 222;
        case 60 -> 245;
        case 61 -> 5;
        case 62 -> 64;
        case 63 -> 38;
        case 64 -> 2;
        case 65 -> 48;
        case 66 -> 0;
        case 67 -> 68;
        case 68 -> 251;
        case 69 -> 165;
        case 70 -> 23;
        case 71 -> 247;
        case 72 -> 87;
        case 73 -> 182;
        case 74 -> 65;
        case 75 -> 95;
        case 76 -> 93;
        case 77 -> 138;
        case 78 -> 200;
        case 79 -> 31;
        case 80 -> 86;
        case 81 -> 148;
        case 82 -> 4;
        case 83 -> 26;
        case 84 -> 221;
        case 85 -> 127;
        case 86 -> 196;
        case 87 -> 246;
        case 88 -> 45;
        case 89 -> 99;
        case 90 -> 216;
        case 91 -> 122;
        case 92 -> 58;
        case 93 -> 137;
        case 94 -> 42;
        case 95 -> 149;
        case 96 -> 114;
        case 97 -> 223;
        case 98 -> 62;
        case 99 -> 237;
        case 100 -> 201;
        case 101 -> 225;
        case 102 -> 184;
        case 103 -> 129;
        case 104 -> 30;
        case 105 -> 156;
        case 106 -> 10;
        case 107 -> 128;
        case 108 -> 43;
        case 109 -> 112;
        case 110 -> 198;
        case 111 -> 123;
        case 112 -> 60;
        case 113 -> 231;
        case 114 -> 229;
        case 115 -> 142;
        case 116 -> 18;
        case 117 -> 47;
        case 118 -> 1;
        case 119 -> 102;
        case 120 -> 51;
        case 121 -> 213;
        case 122 -> 236;
        case 123 -> 151;
        case 124 -> 146;
        case 125 -> 94;
        case 126 -> 215;
        case 127 -> 188;
        case 128 -> 235;
        case 129 -> 208;
        case 130 -> 243;
        case 131 -> 67;
        case 132 -> 158;
        case 133 -> 113;
        case 134 -> 14;
        case 135 -> 191;
        case 136 -> 120;
        case 137 -> 111;
        case 138 -> 109;
        case 139 -> 46;
        case 140 -> 135;
        case 141 -> 171;
        case 142 -> 9;
        case 143 -> 63;
        case 144 -> 133;
        case 145 -> 131;
        case 146 -> 110;
        case 147 -> 54;
        case 148 -> 69;
        case 149 -> 75;
        case 150 -> 41;
        case 151 -> 161;
        case 152 -> 92;
        case 153 -> 16;
        case 154 -> 13;
        case 155 -> 56;
        case 156 -> 183;
        case 157 -> 11;
        case 158 -> 35;
        case 159 -> 253;
        case 160 -> 230;
        case 161 -> 172;
        case 162 -> 193;
        case 163 -> 124;
        case 164 -> 211;
        case 165 -> 224;
        case 166 -> 96;
        case 167 -> 6;
        case 168 -> 232;
        case 169 -> 178;
        case 170 -> 173;
        case 171 -> 177;
        case 172 -> 80;
        case 173 -> 118;
        case 174 -> 50;
        case 175 -> 179;
        case 176 -> 217;
        case 177 -> 7;
        case 178 -> 197;
        case 179 -> 70;
        case 180 -> 106;
        case 181 -> 192;
        case 182 -> 240;
        case 183 -> 252;
        case 184 -> 3;
        case 185 -> 204;
        case 186 -> 97;
        case 187 -> 57;
        case 188 -> 27;
        case 189 -> 145;
        case 190 -> 71;
        case 191 -> 103;
        case 192 -> 55;
        case 193 -> 181;
        case 194 -> 238;
        case 195 -> 141;
        case 196 -> 105;
        case 197 -> 20;
        case 198 -> 152;
        case 199 -> 255;
        case 200 -> 134;
        case 201 -> 219;
        case 202 -> 53;
        case 203 -> 205;
        case 204 -> 101;
        case 205 -> 234;
        case 206 -> 40;
        case 207 -> 66;
        case 208 -> 22;
        case 209 -> 239;
        case 210 -> 73;
        case 211 -> 144;
        case 212 -> 170;
        case 213 -> 163;
        case 214 -> 108;
        case 215 -> 37;
        case 216 -> 84;
        case 217 -> 52;
        case 218 -> 180;
        case 219 -> 176;
        case 220 -> 162;
        case 221 -> 125;
        case 222 -> 115;
        case 223 -> 150;
        case 224 -> 107;
        case 225 -> 169;
        case 226 -> 210;
        case 227 -> 139;
        case 228 -> 212;
        case 229 -> 226;
        case 230 -> 25;
        case 231 -> 190;
        case 232 -> 157;
        case 233 -> 119;
        case 234 -> 147;
        case 235 -> 187;
        case 236 -> 174;
        case 237 -> 218;
        case 238 -> 155;
        case 239 -> 32;
        case 240 -> 78;
        case 241 -> 83;
        case 242 -> 8;
        case 243 -> 140;
        case 244 -> 189;
        case 245 -> 19;
        case 246 -> 233;
        case 247 -> 15;
        case 248 -> 77;
        case 249 -> 186;
        case 250 -> 168;
        case 251 -> 91;
        case 252 -> 143;
        case 253 -> 34;
        case 254 -> 36;
        default -> 167;
      };
      int mixed = mixer ^ key;
      // Subtraction is modulo 256. For example, a low byte of 10 with decKey 242 gives -232, which
      // wraps to 24.
      int lsb = (mixed & 0xFF) - decKey;
      if (lsb < 0) {
        lsb += 256;
      }
      // Bits 8 to 15 of the mixed value give the second key, wrapped the same way.
      int msb = ((mixed & 0xFFFF) >>> 8) - decKey;
      if (msb < 0) {
        msb += 256;
      }
      // Even positions use the lsb key and odd positions use the msb key. Each key then depends on
      // every earlier decoded char of its own parity, so chars must be processed front to back.
      for (int i = 0; i < toDecode.length; i++) {
        if (i % 2 == 0) {
          char x = (char)(toDecode[i] ^ lsb);
          toDecode[i] = x;
          // Rotates the key right by 3 within one byte, so 0x01 becomes 0x20, then mixes in the
          // decoded char. The & 0xFF keeps the key in 0 to 255, so the XOR only ever alters a
          // char's low byte.
          lsb = ((lsb >>> 3 | lsb << 5) ^ x) & 0xFF;
        }
        else {
          char x = (char)(toDecode[i] ^ msb);
          toDecode[i] = x;
          msb = ((msb >>> 3 | msb << 5) ^ x) & 0xFF;
        }
      }
      // Interning makes equal decoded strings share one instance.
      decoded[off] = new String(toDecode).intern();
    }
    return decoded[off];
  }

  /**
   * The unchecked cast lets a checked throwable leave without a throws clause. It never returns,
   * and the return type lets callers write throw rethrow$(e).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encoded;

  private static final String[] decoded;

  private static final String key;

  private static final String algorithmName;
}
