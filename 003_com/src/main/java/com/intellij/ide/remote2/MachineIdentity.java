/*
 * Builds a machine identifier from a prefix and a UUID. The prefix depends on whether two hardware
 * identification strings read from the host match entries in an internal string table.
 * buildMachineId splits its salted key into three parts for isVirtualEnvironment, which rebuilds
 * the key and calls readSystemIds. readSystemIds picks a reader by operating system: a WMI query
 * on Windows, IOKit registry properties on macOS, or two files on Linux. Each reader returns a
 * Pair of strings or null. Every literal text comes from decrypt, which reads the table the static
 * initializer builds and caches each decoded entry.
 */
package com.intellij.ide.remote2;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

final class MachineIdentity {
    /**
     * Assigned last in the static block; readSystemIds uses it only to log a failed read at debug
     * level.
     */
    private static final Logger LOG;

    /**
     * Holds 27 entries filled by the static initializer; decrypt reads one entry by index and
     * never writes here.
     */
    private static final String[] ENCODED_STRINGS;

    /**
     * Parallel cache of the same length as ENCODED_STRINGS; a null slot means that entry has not
     * been decoded yet.
     */
    private static final String[] DECODED_STRINGS;

    static {
        // Unpacks the encoded string table: two packed segments of length-prefixed chunks.
        String[] strings = new String[27];
        // Next free slot in strings. Both segments together must yield at most 27 chunks, or the
        // store below throws ArrayIndexOutOfBoundsException.
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first chunk only. After each chunk, the next length is read from the char
        // that follows it, so every later chunk is preceded by its own length char.
        char chunkLength = '\u0019';
        // Starts at -1 because the loop increments pos before slicing, so the first chunk begins
        // at 0 and each later chunk begins one past its length char.
        int pos = -1;
        // Per-segment base key; the second segment resets it to 118.
        int key = 109;
        boolean secondSegment = false;
        while (true) {
            pos += 1;
            char[] chunk = data.substring(pos, pos + chunkLength).toCharArray();
            for (int t = 0; t < chunk.length; t += 1) {
                int shift;
                // Each char is XORed with key ^ shift, where shift cycles through seven values by
                // position. For example, in the first segment at t = 0 the mask is 109 ^ 49 = 92.
                switch (t % 7) {
                    case 0 -> shift = 49;
                    case 1 -> shift = 79;
                    case 2 -> shift = 91;
                    case 3 -> shift = 113;
                    case 4 -> shift = 92;
                    case 5 -> shift = 2;
                    default -> shift = 10;
                }
                chunk[t] = (char) (chunk[t] ^ (key ^ shift));
            }
            // Interning makes equal decoded chunks share one String instance.
            strings[count++] = new String(chunk).intern();
            // Moves pos onto the char after the chunk; if it is still inside data, that char is
            // the next chunk length.
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // Runs once when the first segment ends. It swaps in the second segment and resets the
            // length, position and key; on the next exhaustion the loop stops.
            if (secondSegment) {
                break;
            }
            secondSegment = true;
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\n';
            pos = -1;
            key = 118;
        }
        ENCODED_STRINGS = strings;
        DECODED_STRINGS = new String[27];
        // Set after both tables, so decrypt can already run when any static method is first
        // called.
        LOG = Logger.getInstance(MachineIdentity.class);
    }

    static String buildMachineId(String fingerprintBase, long salt) {
        // Splits the salted key into bits 32 and up, bits 16 to 31, and bits 0 to 15. For key
        // 0x123456789ABC this gives high 0x1234, mid 0x5678 and low 0x9ABC; isVirtualEnvironment
        // reassembles them.
        long key = salt ^ 0x31118a2421a8L;
        int high = (int) (key >>> 32);
        int mid = (int) (key << 32 >>> 48);
        int low = (int) (key << 48 >>> 48);
        // An empty base is rejected with an IllegalArgumentException whose message comes from the
        // table.
        if (fingerprintBase.isEmpty()) {
            // Only the low 32 bits of salt reach decrypt, where they enter the table index, so the
            // salt decides which entry is read.
            throw new IllegalArgumentException(decrypt(707122650 + 14870, -707122650 + -(char) -25788, (int) salt));
        }
        // May return null; that case is handled below with a fixed table value.
        String localMacId = MachineIdManager.INSTANCE.getAnonymizedMachineId(fingerprintBase);

        String systemId;
        if (localMacId != null) {
            // nameUUIDFromBytes hashes the UTF-8 bytes with MD5 into a version 3 UUID, so the same
            // anonymized id always gives the same 36-character text.
            systemId = UUID.nameUUIDFromBytes(localMacId.getBytes(StandardCharsets.UTF_8)).toString();
        } else {
            systemId = decrypt(707122650 + 14871, -707122650 - 30508, (int) salt);
        }
        // Each of the four ways the hardware strings can match (exact id1 match, exact id2 match,
        // both prefixes, or the id1-prefixed id2 check) yields true. Reading failure yields false.
        boolean isVm = isVirtualEnvironment(high, (short) mid, (short) low);
        String prefix = isVm
                ? decrypt(707122650 + 14872, -707122650 - 12318, (int) salt)
                : decrypt(707122650 + 14873, -707122650 - 18128, (int) salt);

        return prefix + systemId;
    }

    private static boolean isVirtualEnvironment(int high, short mid, short low) {
        // Rebuilds the 64-bit key. The shifts left by 48 discard the sign extension of the short
        // parts; for example, mid 0x9ABC becomes 0x9ABC0000 rather than a negative long.
        long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
        Pair systemIds = readSystemIds(key ^ 0x3282ac24e8dbL);
        // Unsupported operating systems and any read failure count as a non-matching host.
        if (systemIds == null) {
            return false;
        }

        String id1 = (String) systemIds.first;
        String id2 = (String) systemIds.second;

        // Exact matches of the first identifier against six table entries. Set.of throws
        // IllegalArgumentException on duplicate or null elements, so these decoded entries must be
        // distinct.
        if (Set.of(decrypt(-1610457090 - 12706, 1610457090 + 24570, (int) key),
                decrypt(-1610457090 - 12705, -1610457090 - 434, (int) key),
                decrypt(-1610457090 - 12704, -1610457090 - -7222, (int) key),
                decrypt(-1610457090 - 12703, -1610457090 - -6868, (int) key),
                decrypt(-1610457090 - 12718, -1610457090 - 15786, (int) key),
                decrypt(-1610457090 - 12717, 1610457090 + 14025, (int) key)).contains(id1)) {
            return true;
        }

        // Exact matches of the second identifier against four further entries.
        if (Set.of(decrypt(-1610457090 - 12716, 1610457090 + 4046, (int) key),
                decrypt(-1610457090 - 12715, -1610457090 - -5523, (int) key),
                decrypt(-1610457090 - 12714, 1610457090 + 113, (int) key),
                decrypt(-1610457090 - 12713, -1610457090 - 20121, (int) key)).contains(id2)) {
            return true;
        }

        // Matches only when both identifiers start with their respective table prefixes.
        if (id1.startsWith(decrypt(-1610457090 - 12712, -1610457090 - 12653, (int) key))
                && id2.startsWith(decrypt(-1610457090 - 12711, -1610457090 - 14586, (int) key))) {
            return true;
        }

        // When id1 has this prefix, id2 is checked either by prefix or by substring.
        if (id1.startsWith(decrypt(-1610457090 - 12726, 1610457090 + 19536, (int) key))) {
            if (id2.startsWith(decrypt(-1610457090 - 12725, -1610457090 - 1498, (int) key))
                    || id2.contains(decrypt(-1610457090 - 12724, -1610457090 - 21857, (int) key))) {
                return true;
            }
        }

        // Last rule, checked only after every earlier rule fails: a prefix test on id2 alone.
        return id2.startsWith(decrypt(-1610457090 - 12723, -1610457090 - 8688, (int) key));
    }

    private static Pair readSystemIds(long salt) {
        // Each platform reader gets its own salt derived from the caller's. The macOS salt is
        // split into three parts the same way as in buildMachineId.
        long windowsSalt = salt ^ 0x26ff90777e0fL;
        long macSalt = salt ^ 0x4c68189f6b99L;
        int macHigh = (int) (macSalt >>> 32);
        int macMid = (int) ((macSalt << 32) >>> 48);
        int macLow = (int) ((macSalt << 48) >>> 48);
        long linuxSalt = salt ^ 0x4cedc871b730L;
        // Catches Throwable, so native linkage errors, I/O errors and WMI timeouts all end as a
        // debug log and a null result.
        try {
            switch (OS.CURRENT) {
                case Windows -> {
                    return readWindowsIds(windowsSalt);
                }
                case macOS -> {
                    return readMacIds(macHigh, (short) macMid, (short) macLow);
                }
                case Linux -> {
                    return readLinuxIds(linuxSalt);
                }
                default -> {
                    return null;
                }
            }
        } catch (Throwable t) {
            LOG.debug(t);
        }
        return null;
    }

    private static Pair readWindowsIds(long salt) throws Exception {
        // COM must be initialized on the calling thread before the WMI query; the returned status
        // is not checked.
        Ole32.INSTANCE.CoInitializeEx(null, Ole32.COINIT_APARTMENTTHREADED);
        String wmiClassName = decrypt(-1672322130 + -(char) -21738, -1672322130 + -(char) -14683, (int) salt);
        // The WMI class name comes from the table, and the WmiKey enum supplies the properties to
        // fetch.
        WbemcliUtil.WmiQuery query = new WbemcliUtil.WmiQuery(wmiClassName, WmiKey.class);

        // Waits up to 2000 ms; a timeout throws, which readSystemIds catches.
        WbemcliUtil.WmiResult result = query.execute(2000);
        // Only the first result row, index 0, is used, even when the query returns several.
        if (result.getResultCount() > 0) {
            Object manufacturerObj = result.getValue(WmiKey.MANUFACTURER, 0);
            Object productObj = result.getValue(WmiKey.PRODUCT, 0);

            // A property that is missing or not a string makes the whole read return null.
            if (manufacturerObj instanceof String && productObj instanceof String) {
                return new Pair((String) manufacturerObj, (String) productObj);
            }
        }
        return null;
    }

    private static Pair readMacIds(int optionKey, short optionMid, short optionLow) {
        // Rebuilds the salt from its three parts, as isVirtualEnvironment does.
        long idSeed = (long) optionKey << 32 | (long) optionMid << 48 >>> 32 | (long) optionLow << 48 >>> 48;

        IOKit.IOService service = IOKitUtil.getMatchingService(decrypt(347728710 - 15927, 347728710 - 19703, (int) idSeed));
        // No matching registry service means no identifiers.
        if (service == null) {
            return null;
        }

        byte[] serialBytes = service.getByteArrayProperty(decrypt(347728710 - 15930, -347728710 - -26815, (int) idSeed));
        // Native.toString stops at the first NUL byte, which drops the terminator stored in the
        // property bytes.
        String serial = serialBytes == null ? null : Native.toString(serialBytes, StandardCharsets.UTF_8);

        byte[] modelBytes = service.getByteArrayProperty(decrypt(347728710 - 15929, 347728710 - 8271, (int) idSeed));
        String model = modelBytes == null ? null : Native.toString(modelBytes, StandardCharsets.UTF_8);

        // Released before the null checks, so the service is freed whether or not both properties
        // were found.
        service.release();
        if (serial == null || model == null) {
            return null;
        }
        return new Pair(serial, model);
    }

    private static Pair readLinuxIds(long salt) throws Exception {
        // Both file names are resolved against this table-supplied directory. A missing or
        // unreadable file makes Files.readString throw, and readSystemIds catches it. trim drops
        // the trailing newline.
        String directory = decrypt(-1000850520 + -(char) -13827, -1000981590 - -(char) -10872, (int) salt);
        Path basePath = Path.of(directory);
        String manufacturer =
                Files.readString(basePath.resolve(decrypt(-1000850520 + -(char) -13826, -1000850520 + -(char) -15500, (int) salt))).trim();
        String product =
                Files.readString(basePath.resolve(decrypt(-1000850520 + -(char) -13825, 1000850520 + (char) -12419, (int) salt))).trim();

        return new Pair(manufacturer, product);
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decrypt(int id, int seed, int salt) {
        // Index is id ^ salt ^ 0xffffdc68 kept to 16 bits; it must land in 0 to 26 or the table
        // lookup throws ArrayIndexOutOfBoundsException.
        int index = (id ^ salt ^ 0xffffdc68) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int x;
            // The low byte of the first encoded char selects x, which offsets both starting keys
            // below.
            switch (chars[0] & 0xff) {
                case 0 -> x = 61;
                case 1 -> x = 190;
                case 2 -> x = 49;
                case 3 -> x = 255;
                case 4 -> x = 147;
                case 5 -> x = 139;
                case 6 -> x = 187;
                case 7 -> x = 192;
                case 8 -> x = 111;
                case 9 -> x = 248;
                case 10 -> x = 19;
                case 11 -> x = 252;
                case 12 -> x = 114;
                case 13 -> x = 199;
                case 14 -> x = 12;
                case 15 -> x = 1;
                case 16 -> x = 126;
                case 17 -> x = 174;
                case 18 -> x = 65;
                case 19 -> x = 47;
                case 20 -> x = 63;
                case 21 -> x = 206;
                case 22 -> x = 120;
                case 23 -> x = 236;
                case 24 -> x = 94;
                case 25 -> x = 34;
                case 26 -> x = 160;
                case 27 -> x = 88;
                case 28 -> x = 24;
                case 29 -> x = 79;
                case 30 -> x = 125;
                case 31 -> x = 164;
                case 32 -> x = 229;
                case 33 -> x = 172;
                case 34 -> x = 207;
                case 35 -> x = 247;
                case 36 -> x = 242;
                case 37 -> x = 186;
                case 38 -> x = 2;
                case 39 -> x = 163;
                case 40 -> x = 58;
                case 41 -> x = 250;
                case 42 -> x = 51;
                case 43 -> x = 253;
                case 44 -> x = 134;
                case 45 -> x = 176;
                case 46 -> x = 18;
                case 47 -> x = 225;
                case 48 -> x = 142;
                case 49 -> x = 59;
                case 50 -> x = 48;
                case 51 -> x = 170;
                case 52 -> x = 177;
                case 53 -> x = 145;
                case 54 -> x = 238;
                case 55 -> x = 11;
                case 56 -> x = 10;
                case 57 -> x = 197;
                case 58 -> x = 194;
                case 59 -> x = 185;
                case 60 -> x = 198;
                case 61 -> x = 91;
                case 62 -> x = 42;
                case 63 -> x = 168;
                case 64 -> x = 205;
                case 65 -> x = 241;
                case 66 -> x = 71;
                case 67 -> x = 202;
                case 68 -> x = 154;
                case 69 -> x = 7;
                case 70 -> x = 128;
                case 71 -> x = 136;
                case 72 -> x = 228;
                case 73 -> x = 93;
                case 74 -> x = 132;
                case 75 -> x = 14;
                case 76 -> x = 103;
                case 77 -> x = 124;
                case 78 -> x = 150;
                case 79 -> x = 121;
                case 80 -> x = 43;
                case 81 -> x = 210;
                case 82 -> x = 36;
                case 83 -> x = 82;
                case 84 -> x = 90;
                case 85 -> x = 254;
                case 86 -> x = 243;
                case 87 -> x = 149;
                case 88 -> x = 195;
                case 89 -> x = 5;
                case 90 -> x = 226;
                case 91 -> x = 45;
                case 92 -> x = 153;
                case 93 -> x = 212;
                case 94 -> x = 211;
                case 95 -> x = 208;
                case 96 -> x = 32;
                case 97 -> x = 155;
                case 98 -> x = 67;
                case 99 -> x = 200;
                case 100 -> x = 78;
                case 101 -> x = 101;
                case 102 -> x = 249;
                case 103 -> x = 52;
                case 104 -> x = 6;
                case 105 -> x = 72;
                case 106 -> x = 89;
                case 107 -> x = 97;
                case 108 -> x = 108;
                case 109 -> x = 115;
                case 110 -> x = 123;
                case 111 -> x = 20;
                case 112 -> x = 30;
                case 113 -> x = 127;
                case 114 -> x = 189;
                case 115 -> x = 138;
                case 116 -> x = 159;
                case 117 -> x = 74;
                case 118 -> x = 178;
                case 119 -> x = 40;
                case 120 -> x = 182;
                case 121 -> x = 245;
                case 122 -> x = 158;
                case 123 -> x = 102;
                case 124 -> x = 215;
                case 125 -> x = 92;
                case 126 -> x = 60;
                case 127 -> x = 75;
                case 128 -> x = 137;
                case 129 -> x = 131;
                case 130 -> x = 239;
                case 131 -> x = 99;
                case 132 -> x = 162;
                case 133 -> x = 221;
                case 134 -> x = 141;
                case 135 -> x = 146;
                case 136 -> x = 116;
                case 137 -> x = 169;
                case 138 -> x = 77;
                case 139 -> x = 184;
                case 140 -> x = 4;
                case 141 -> x = 16;
                case 142 -> x = 173;
                case 143 -> x = 196;
                case 144 -> x = 156;
                case 145 -> x = 33;
                case 146 -> x = 175;
                case 147 -> x = 220;
                case 148 -> x = 84;
                case 149 -> x = 54;
                case 150 -> x = 95;
                case 151 -> x = 157;
                case 152 -> x = 204;
                case 153 -> x = 56;
                case 154 -> x = 85;
                case 155 -> x = 133;
                case 156 -> x = 234;
                case 157 -> x = 213;
                case 158 -> x = 62;
                case 159 -> x = 21;
                case 160 -> x = 44;
                case 161 -> x = 0;
                case 162 -> x = 106;
                case 163 -> x = 80;
                case 164 -> x = 26;
                case 165 -> x = 135;
                case 166 -> x = 109;
                case 167 -> x = 224;
                case 168 -> x = 180;
                case 169 -> x = 230;
                case 170 -> x = 119;
                case 171 -> x = 105;
                case 172 -> x = 217;
                case 173 -> x = 112;
                case 174 -> x = 161;
                case 175 -> x = 203;
                case 176 -> x = 23;
                case 177 -> x = 53;
                case 178 -> x = 81;
                case 179 -> x = 188;
                case 180 -> x = 166;
                case 181 -> x = 50;
                case 182 -> x = 240;
                case 183 -> x = 179;
                case 184 -> x = 76;
                case 185 -> x = 151;
                case 186 -> x = 129;
                case 187 -> x = 64;
                case 188 -> x = 86;
                case 189 -> x = 214;
                case 190 -> x = 223;
                case 191 -> x = 35;
                case 192 -> x = 222;
                case 193 -> x = 3;
                case 194 -> x = 118;
                case 195 -> x = 25;
                case 196 -> x = 181;
                case 197 -> x = 107;
                case 198 -> x = 31;
                case 199 -> x = 46;
                case 200 -> x = 144;
                case 201 -> x = 219;
                case 202 -> x = 9;
                case 203 -> x = 110;
                case 204 -> x = 8;
                case 205 -> x = 15;
                case 206 -> x = 39;
                case 207 -> x = 235;
                case 208 -> x = 218;
                case 209 -> x = 237;
                case 210 -> x = 122;
                case 211 -> x = 68;
                case 212 -> x = 98;
                case 213 -> x = 66;
                case 214 -> x = 227;
                case 215 -> x = 117;
                case 216 -> x = 69;
                case 217 -> x = 87;
                case 218 -> x = 143;
                case 219 -> x = 209;
                case 220 -> x = 165;
                case 221 -> x = 232;
                case 222 -> x = 193;
                case 223 -> x = 201;
                case 224 -> x = 104;
                case 225 -> x = 130;
                case 226 -> x = 246;
                case 227 -> x = 22;
                case 228 -> x = 41;
                case 229 -> x = 70;
                case 230 -> x = 29;
                case 231 -> x = 27;
                case 232 -> x = 244;
                case 233 -> x = 191;
                case 234 -> x = 167;
                case 235 -> x = 37;
                case 236 -> x = 17;
                case 237 -> x = 55;
                case 238 -> x = 216;
                case 239 -> x = 83;
                case 240 -> x = 231;
                case 241 -> x = 183;
                case 242 -> x = 73;
                case 243 -> x = 148;
                case 244 -> x = 113;
                case 245 -> x = 57;
                case 246 -> x = 96;
                case 247 -> x = 140;
                case 248 -> x = 152;
                case 249 -> x = 251;
                case 250 -> x = 171;
                case 251 -> x = 38;
                case 252 -> x = 233;
                case 253 -> x = 13;
                case 254 -> x = 100;
                default -> x = 28;
            }
            // Each starting key is one byte of seed ^ salt minus x, wrapped into 0 to 255. For
            // example, a low byte of 16 with x = 61 gives 16 - 61 = -45, which wraps to 211.
            int mixed = seed ^ salt;
            int evenKey = (mixed & 0xff) - x;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - x;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each keep their own running key. After a char is decoded, its
            // key is rotated right by 3 within 8 bits and XORed with that decoded char. For
            // example, key 211 (0xD3) rotates to 0x7A, and a decoded 'A' (0x41) turns it into
            // 0x3B.
            for (int j = 0; j < chars.length; j += 1) {
                switch (j % 2) {
                    case 0 -> {
                        chars[j] = (char) (chars[j] ^ evenKey);
                        evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                    }
                    default -> {
                        chars[j] = (char) (chars[j] ^ oddKey);
                        oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                    }
                }
            }
            // Later calls for this index return the cached string whatever seed and salt they
            // pass, so the first decode fixes the result.
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }
}
