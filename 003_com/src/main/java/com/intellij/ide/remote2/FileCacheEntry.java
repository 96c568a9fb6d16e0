package com.intellij.ide.remote2;

import com.intellij.account.state.TimeService;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.licensing.ActivationResult;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link LicenseState} kept in a file.
 */
public final class FileCacheEntry implements LicenseState {
    /** Per-position keys for unpacking the string table. */
    private static final int[] CHUNK_KEYS = {120, 60, 90, 34, 89, 125, 104};

    /** Seed per first character of an encoded string. */
    private static final int[] SEEDS = {
            71, 198, 148, 35, 17, 200, 30, 75, 132, 88,
            47, 76, 100, 225, 110, 44, 25, 129, 253, 79,
            239, 215, 57, 234, 1, 153, 243, 213, 230, 73,
            121, 188, 11, 246, 203, 220, 123, 212, 77, 105,
            217, 96, 199, 42, 38, 242, 93, 187, 192, 36,
            235, 209, 70, 254, 89, 231, 146, 145, 248, 216,
            10, 176, 167, 68, 141, 147, 34, 211, 122, 98,
            152, 233, 214, 244, 63, 114, 222, 205, 241, 184,
            86, 85, 140, 190, 107, 136, 156, 252, 113, 82,
            228, 6, 66, 229, 181, 138, 226, 90, 27, 177,
            165, 232, 29, 20, 224, 236, 64, 137, 19, 221,
            143, 135, 223, 15, 26, 53, 170, 134, 154, 115,
            161, 126, 106, 95, 99, 155, 0, 33, 160, 247,
            159, 24, 149, 84, 116, 67, 130, 8, 102, 128,
            55, 40, 120, 78, 133, 87, 109, 56, 163, 238,
            168, 2, 207, 151, 7, 97, 131, 210, 45, 81,
            208, 158, 112, 5, 182, 175, 13, 80, 32, 72,
            227, 74, 204, 194, 178, 103, 201, 218, 58, 183,
            125, 186, 150, 157, 206, 166, 180, 171, 124, 202,
            189, 111, 92, 108, 191, 172, 23, 9, 94, 144,
            250, 4, 104, 255, 49, 179, 43, 185, 91, 39,
            21, 22, 142, 51, 50, 41, 16, 60, 28, 61,
            3, 169, 237, 251, 12, 195, 101, 83, 31, 46,
            240, 119, 249, 48, 162, 62, 69, 196, 219, 65,
            173, 37, 127, 193, 197, 118, 245, 18, 164, 174,
            59, 52, 14, 54, 117, 139
    };

    private static final Logger LOG;
    @NotNull private final ActionContext context;
    private final Date created;
    private final Date expires;
    private final String path;
    private final String label;
    private final String checksum;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        long key = 128921965654435L;
        String[] strings = new String[20];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = 4;
        int offset = -1;
        boolean secondBlock = false;
        while (true) {
            int salt = secondBlock ? 37 : 72;
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (salt ^ CHUNK_KEYS[index % 7]));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = 23;
            offset = -1;
            secondBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[20];
        LOG = Logger.getInstance(decode(-67632120 + -(char) -27018, -67632120 + -(char) -19128, (int) key));
    }

    public FileCacheEntry(@NotNull long key, @NotNull ActionContext context, Date created, @Nullable Date expires,
                          @Nullable @NonNls String path, @NonNls String label, @NonNls String checksum) {
        this.context = context;
        this.label = label;
        this.checksum = checksum;
        this.created = created;
        this.expires = expires;
        this.path = path;
    }

    @Override
    public boolean exists2(long key) {
        try {
            return new File((String) ReflectionBridge.field(-7696477093323117393L, key).get(this)).exists();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public boolean delete(long key) {
        try {
            return FileUtil.delete(new File((String) ReflectionBridge.field(-7651395786941764529L, key).get(this)));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void writeTo(TimeService entry, long key) throws LicenseStoreException {
        try {
            long textKey = key ^ 0x2715a8375fb4L;
            long writeKey = key ^ 0x36469ed1240L;
            int writeHigh = (int) (writeKey >>> 32);
            int writeMiddle = (int) (writeKey << 32 >>> 48);
            int writeLow = (int) (writeKey << 48 >>> 48);
            long serializeKey = key ^ 0x4e90036574e4L;
            long valueKey = key ^ 0x44737626eb18L;
            boolean flag = ControlFlags.primary();
            try {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(
                        (String) ReflectionBridge.field(3041219493707961259L, key).get(this)))) {
                    // two marker bytes, then the text as little-endian UTF-16
                    out.write(255);
                    out.write(255);
                    int selector = entry instanceof Listener ? 1 : 0;
                    if (!flag) {
                        if (selector != 0) {
                            Listener listener = (Listener) entry;
                            String text = (String) call(ReflectionBridge.method(3109864383620997745L, key), listener,
                                    ReflectionBridge.args(textKey));
                            call(ReflectionBridge.method(3041424653988348375L, key), null,
                                    ReflectionBridge.args(writeHigh, out, (short) writeMiddle, (short) writeLow,
                                            decode(-546692970 + -(char) -5262, -546692970 + -(char) -5024,
                                                    (int) key) + text));
                            return;
                        }
                        selector = entry instanceof AssetResponse ? 1 : 0;
                    }
                    if (!(key < 0L || flag)) {
                        if (selector != 0) {
                            call(ReflectionBridge.method(3041424653988348375L, key), null,
                                    ReflectionBridge.args(writeHigh, out, (short) writeMiddle, (short) writeLow,
                                            decode(-546692970 + -(char) -5263, 546824040 - (char) -7524, (int) key)));
                            Object encoder = call(ReflectionBridge.method(3043920031438951075L, key), null,
                                    ReflectionBridge.noArgs());
                            byte[] serialized = (byte[]) call(ReflectionBridge.method(3041386479029968694L, key), null,
                                    ReflectionBridge.args((AssetResponse) entry, serializeKey));
                            Object encoded = call(ReflectionBridge.method(3041318009815582054L, key), encoder,
                                    ReflectionBridge.args(serialized));
                            call(ReflectionBridge.method(3041424653988348375L, key), null,
                                    ReflectionBridge.args(writeHigh, out, (short) writeMiddle, (short) writeLow, encoded));
                            return;
                        }
                        selector = entry instanceof DirectEntry ? 1 : 0;
                    }
                    if (key > 0L) {
                        if (selector == 0) {
                            return;
                        }
                        selector = writeHigh;
                    }
                    call(ReflectionBridge.method(3041424653988348375L, key), null,
                            ReflectionBridge.args(selector, out, (short) writeMiddle, (short) writeLow,
                                    decode(-546692970 + -(char) -5264, -546692970 + -(char) -12434, (int) key)));
                    Object value = call(ReflectionBridge.method(2901577119580799793L, key), entry,
                            ReflectionBridge.args(valueKey));
                    call(ReflectionBridge.method(3041424653988348375L, key), null,
                            ReflectionBridge.args(writeHigh, out, (short) writeMiddle, (short) writeLow, value));
                }
            } catch (Throwable ex) {
                Logger log = (Logger) ReflectionBridge.field(3041889033770197647L, key).get(null);
                String message = ex.getMessage();
                log.info(decode(-546692970 + -(char) -5265, -546692970 + -(char) -24368, (int) key) + message);
                throw new ModelException(this, ex);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static byte[] serialize(AssetResponse response, long key) throws IOException {
        try {
            long firstKey = key ^ 0x74e359608df5L;
            int firstHigh = (int) (firstKey >>> 32);
            int firstMiddle = (int) (firstKey << 32 >>> 48);
            int firstLow = (int) (firstKey << 48 >>> 48);
            long secondKey = key ^ 0x7c6d3277bdbbL;
            long snapshotKey = key ^ 0x56a11800cc51L;
            boolean flag = ControlFlags.primary();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream data = new DataOutputStream(bytes)) {
                String first = (String) call(ReflectionBridge.method(6912780608039505284L, key), response,
                        ReflectionBridge.args(firstHigh, (short) firstMiddle, (short) firstLow));
                data.writeUTF(first);
                String second = (String) call(ReflectionBridge.method(6912846100139109513L, key), response,
                        ReflectionBridge.args(secondKey));
                if (!flag) {
                    second = second != null ? second : "";
                }
                data.writeUTF(second);
                Object snapshot = call(ReflectionBridge.method(6912916383081756469L, key), response,
                        ReflectionBridge.args(snapshotKey));
                String third = (String) call(ReflectionBridge.method(6832383670064786013L, key), snapshot,
                        ReflectionBridge.noArgs());
                if (!flag) {
                    third = third != null ? third : "";
                }
                data.writeUTF(third);
            }
            return bytes.toByteArray();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Nullable
    private TimeService resolveEntry(String entryName, long key) {
        try {
            long assetKey = key ^ 0x6463dad33c62L;
            long licenseKey = key ^ 0x4c21569f3e4bL;
            boolean flag = ControlFlags.primary();
            boolean value = entryName.startsWith(decode(1688968020 - 2727, 1688968020 - 2874, (int) key));
            if (!flag) {
                if (value) {
                    return (AssetResponse) call(ReflectionBridge.method(-8095275487425909721L, key), this,
                            ReflectionBridge.args(assetKey,
                                    entryName.substring(decode(1688968020 - 2727, 1688968020 - 2874, (int) key).length()),
                                    ReflectionBridge.field(-8095425501020489639L, key).get(this),
                                    ReflectionBridge.field(-8095494480203381673L, key).get(this)));
                }
                value = entryName.startsWith(decode(1688968020 - 2728, 1688968020 + 15500, (int) key));
            }
            if (value) {
                return (ProductLicense) call(ReflectionBridge.method(-8095324514513984610L, key), this,
                        ReflectionBridge.args(
                                entryName.substring(decode(1688968020 - 2728, 1688968020 + 15500, (int) key).length()),
                                ReflectionBridge.field(-8095425501020489639L, key).get(this),
                                ReflectionBridge.field(-8095494480203381673L, key).get(this), licenseKey));
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static void writeString(int keyHigh, OutputStream out, short keyMiddle,
                                    short keyLow, String value) throws IOException {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        boolean flag = ControlFlags.secondary();
        int i = 0;
        while (i < value.length()) {
            char ch = value.charAt(i);
            byte lo = (byte) (ch & 0xFF);
            byte hi = (byte) ((ch >> 8) & 0xFF);
            out.write(lo);
            out.write(hi);
            i++;
            if (!flag) {
                break;
            }
        }
    }

    @Override
    @Nullable
    public TimeService fetchEntry(long key) {
        try {
            long readKey = key ^ 0x3f71e6431ea5L;
            int readHigh = (int) (readKey >>> 32);
            int readMiddle = (int) (readKey << 32 >>> 48);
            int readLow = (int) (readKey << 48 >>> 48);
            long resolveKey = key ^ 0x773aa1c63e90L;
            try {
                Object text = call(ReflectionBridge.method(-5680608327430747495L, key), this,
                        ReflectionBridge.args(readHigh, (short) readMiddle, (short) readLow));
                return (TimeService) call(ReflectionBridge.method(-5681052677831540869L, key), this,
                        ReflectionBridge.args(text, resolveKey));
            } catch (FileNotFoundException ex) {
                // no stored file: no entry
            } catch (Throwable t) {
                Logger log = (Logger) ReflectionBridge.field(-5680267118407059054L, key).get(null);
                log.info(t.getMessage());
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Nullable
    @Override
    public Listener readEntry(long key) {
        try {
            long readKey = key ^ 0x503874823c8fL;
            int readHigh = (int) (readKey >>> 32);
            int readMiddle = (int) (readKey << 32 >>> 48);
            int readLow = (int) (readKey << 48 >>> 48);
            long parseKey = key ^ 0x5f73de2d68fdL;
            int parseHigh = (int) (parseKey >>> 32);
            int parseMiddle = (int) (parseKey << 32 >>> 48);
            int parseLow = (int) (parseKey << 48 >>> 48);
            long normalizeKey = key ^ 0x64ff6b62e31aL;
            int normalizeHigh = (int) (normalizeKey >>> 32);
            int normalizeMiddle = (int) (normalizeKey << 32 >>> 48);
            int normalizeLow = (int) (normalizeKey << 48 >>> 48);
            long decodeKey = key ^ 0x5b0623ecbd2cL;
            boolean flag = ControlFlags.primary();
            try {
                Object text = call(ReflectionBridge.method(-7854273784443017037L, key), this,
                        ReflectionBridge.args(readHigh, (short) readMiddle, (short) readLow));
                return (Listener) call(ReflectionBridge.method(-7854048364961303423L, key), null,
                        ReflectionBridge.args(text, parseHigh, (short) parseMiddle, (short) parseLow));
            } catch (IOException e2) {
                String normalized = (String) call(ReflectionBridge.method(-7853293074799544481L, key), null,
                        ReflectionBridge.args(normalizeHigh, (short) normalizeMiddle,
                                ReflectionBridge.field(-7854135253980258100L, key).get(this), (short) normalizeLow));
                Object source = normalized;
                if (!flag && source == null) {
                    normalized = (String) call(ReflectionBridge.method(-7853293074799544481L, key), null,
                            ReflectionBridge.args(normalizeHigh, (short) normalizeMiddle,
                                    EnvironmentUtil.getValue(decode(1470867540 + (char) -7231,
                                            1470998610 - (char) -16154, (int) key)), (short) normalizeLow));
                    source = normalized;
                    if (key <= 0L) {
                        return (Listener) source;
                    }
                    if (source == null) {
                        Object myDefaultVal = call(ReflectionBridge.method(-7944953938815716753L, key), null,
                                ReflectionBridge.args(decode(1470867540 + (char) -7232, 1470998610 - (char) -13210,
                                        (int) key), null));
                        normalized = (String) call(ReflectionBridge.method(-7853293074799544481L, key), null,
                                ReflectionBridge.args(normalizeHigh, (short) normalizeMiddle, myDefaultVal,
                                        (short) normalizeLow));
                    }
                    source = normalized;
                }
                source = call(ReflectionBridge.method(-7853409779704183904L, key), null,
                        ReflectionBridge.args(source, decodeKey));
                return (Listener) source;
            } catch (Throwable ex) {
                return null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static String normalizeName(int keyHigh, short keyMiddle, String name, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        int flag = ControlFlags.primary() ? 1 : 0;
        String value = name;
        if (flag == 0) {
            if (value == null) {
                return null;
            }
            value = name.strip();
        }
        int index = flag;
        if (keyLow >= 0) {
            if (index != 0) {
                return value;
            }
            index = 1020117810 + (char) -21553;
        }
        if (StringUtilRt.startsWithIgnoreCase(value, decode(index, -1020117810 - 18891, (int) key))) {
            return value;
        }
        if (flag != 0) {
            return value;
        }
        if (StringUtilRt.startsWithIgnoreCase(value,
                decode(1020117810 + (char) -21554, 1020117810 + (char) -20082, (int) key))) {
            return value;
        }
        return null;
    }

    @Nullable
    private static Listener parseTokens(String body, int keyHigh, short keyMiddle, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long parseKey = key ^ 0x475fdc1d5d1L;
            int flag = ControlFlags.secondary() ? 1 : 0;
            StringTokenizer tokenizer = new StringTokenizer(body,
                    decode(-1987938690 + -(char) -28262, -1987938690 + -(char) -5113, (int) key));
            if (flag != 0) {
                boolean hasMore = (Boolean) call(ReflectionBridge.method(-296914580653291841L, key), tokenizer,
                        ReflectionBridge.noArgs());
                if (!hasMore) {
                    return null;
                }
            }
            String token = (String) call(ReflectionBridge.method(-296873430389550527L, key), tokenizer,
                    ReflectionBridge.noArgs());
            String value = token;
            int offset = flag;
            if (keyHigh > 0) {
                if (offset != 0) {
                    if (value == null) {
                        return null;
                    }
                    value = token;
                }
                offset = -1987938690 + -(char) -28263;
            }
            if (keyMiddle < 0) {
                String prefix = decode(offset, -1987938690 + -(char) -24837, (int) key);
                if (flag != 0) {
                    if (!value.startsWith(prefix)) {
                        return null;
                    }
                    value = token;
                    prefix = decode(-1987938690 + -(char) -28263, -1987938690 + -(char) -24837, (int) key);
                }
                offset = prefix.length();
            }
            return (Listener) call(ReflectionBridge.method(-288711851598271651L, key), null,
                    ReflectionBridge.args(value.substring(offset), parseKey));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private String readFileText(int keyHigh, short keyMiddle, short keyLow) throws IOException {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            boolean flag = ControlFlags.primary();
            try (InputStream in = new BufferedInputStream(new FileInputStream(
                    (String) ReflectionBridge.field(-5795130698293584658L, key).get(this)))) {
                // skip the two marker bytes, then read little-endian UTF-16 chars
                in.read();
                in.read();
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int one = in.read();
                    if (one == -1) {
                        break;
                    }
                    int two = in.read();
                    if (keyHigh > 0 && !flag) {
                        if (two == -1) {
                            break;
                        }
                        sb.append((char) ((two << 8) + one));
                    }
                    if (flag) {
                        break;
                    }
                }
                return sb.toString();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private ProductLicense createEntry(String category, Date issued, Date validTill, long key) {
        try {
            long profileCode = key ^ 0x6ed0e4397aebL;
            long licenseCode = key ^ 0x43889ca8955bL;
            long detailCode = key ^ 0x8596ec4bad0L;
            int activationCode = (int) (detailCode >>> 32);
            int startCode = (int) (detailCode << 32 >>> 48);
            int remainCode = (int) (detailCode << 48 >>> 48);
            boolean flag = ControlFlags.secondary();
            try {
                Object profile = ReflectionBridge.field(-5624772419299561681L, key).get(this);
                String purchaser = (String) call(ReflectionBridge.method(-5524989939077156484L, key), profile,
                        ReflectionBridge.args(profileCode));
                return new ProductLicense(category, purchaser, issued, validTill, licenseCode);
            } catch (ActivationResult e) {
                String detail = (String) call(ReflectionBridge.method(-5496187000404604139L, key), e,
                        ReflectionBridge.args(activationCode, (short) startCode, (short) remainCode));
                StringBuilder sb = new StringBuilder(e.getMessage());
                if (!flag) {
                    return null;
                }
                Object target = detail;
                if (key > 0L) {
                    if (target != null) {
                        sb.append(decode(842255820 + (char) -7902, 842255820 + (char) -998, (int) key)).append(detail);
                    }
                    target = ReflectionBridge.field(-5624828545661732535L, key).get(null);
                }
                ((Logger) target).info(sb.toString());
                return null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private AssetResponse deserialize(long key, String encoded, Date startTime, Date duration) {
        try {
            long assetKey = key ^ 0x3f1fb825b20aL;
            long detailKey = key ^ 0x201be288b8f9L;
            int detailHigh = (int) (detailKey >>> 32);
            int detailMiddle = (int) (detailKey << 32 >>> 48);
            int detailLow = (int) (detailKey << 48 >>> 48);
            boolean flag = ControlFlags.secondary();
            try {
                Object decoder = call(ReflectionBridge.method(-5610228521641481407L, key), null,
                        ReflectionBridge.noArgs());
                byte[] bytes = (byte[]) call(ReflectionBridge.method(-5487627134267766034L, key), decoder,
                        ReflectionBridge.args(encoded));
                AssetResponse response;
                try (DataInputStream dataStr = new DataInputStream(new ByteArrayInputStream(bytes))) {
                    String purchaser = dataStr.readUTF();
                    String cat = dataStr.readUTF();
                    String body = dataStr.readUTF();
                    response = (AssetResponse) call(ReflectionBridge.method(-5605410282459842687L, key), null,
                            ReflectionBridge.args(cat, purchaser,
                                    ReflectionBridge.field(-5487105031478956794L, key).get(this), startTime, duration,
                                    new EncodedAsset(body), assetKey));
                }
                return response;
            } catch (ActivationResult e) {
                String detail = (String) call(ReflectionBridge.method(-5651816006015809220L, key), e,
                        ReflectionBridge.args(detailHigh, (short) detailMiddle, (short) detailLow));
                StringBuilder sb = new StringBuilder(e.getMessage());
                if (!flag) {
                    return null;
                }
                Object target = detail;
                if (key >= 0L) {
                    if (target != null) {
                        sb.append(decode(-1099415160 - -27454, 1099415160 - (char) -23181, (int) key)).append(detail);
                    }
                    target = ReflectionBridge.field(-5487160608093176992L, key).get(null);
                }
                ((Logger) target).info(sb.toString());
            } catch (Throwable e) {
                ((Logger) ReflectionBridge.field(-5487160608093176992L, key).get(null))
                        .info(decode(-1099415160 - -27453, -1099415160 - -23501, (int) key));
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static String decode(int index, int mask, int salt) {
        int slot = (index ^ salt ^ 0x1c3e) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] enc = encodedStrings[slot].toCharArray();
            int seed = SEEDS[enc[0] & 0xff];
            int mixed = mask ^ salt;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < enc.length; i++) {
                if (i % 2 == 0) {
                    enc[i] = (char) (enc[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ enc[i]) & 0xff;
                } else {
                    enc[i] = (char) (enc[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ enc[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(enc).intern();
        }
        return decodedStrings[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
