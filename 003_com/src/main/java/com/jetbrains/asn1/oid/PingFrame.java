/*
 * Holds a bit-string value whose stored array puts a pad-bit count in its first byte and the
 * content octets after it. The two constructors check the pad count and either store the caller's
 * array or store an array returned by a reflectively resolved method. Most members reach the
 * stored array and the hex table through ReflectionBridge lookups keyed by a fixed long id plus a
 * caller-supplied long. Error texts come from decodeString, which depends on the static
 * initializer having filled ENCRYPTED_STRINGS and STRING_CACHE first. The checks below run on the
 * path where SessionRegistry.sessions() returns null.
 */
package com.jetbrains.asn1.oid;

import com.intellij.ide.remote.RemoteSessionBase;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Abstract value type that keeps its octets in data, compares and hashes them with the unused low
 * bits of the last octet masked off, and hands the stored array to PacketValue or SliceValue when
 * converted.
 */
public abstract class PingFrame extends AbstractValue implements ValueLike, ValueParser {
    /**
     * Assigned once, at the very end of the static initializer, from this class, the computed seed
     * and the count 3.
     */
    static final Bootstrap handle;
    /**
     * Sixteen uppercase hex characters in ascending order, so index n yields the digit for a
     * nibble of value n, for example index 12 yields 'C'.
     */
    private static final char[] HEX_DIGITS;
    /**
     * On the checked constructor paths, element 0 is the pad-bit count and later elements are
     * content octets; the methods below read the stored array through field lookups by id rather
     * than by naming this field.
     */
    byte[] data;
    /**
     * Eight entries filled by the static initializer, one per unpacked chunk; decodeString reads
     * an entry the first time its slot is requested.
     */
    private static final String[] ENCRYPTED_STRINGS;
    /**
     * Parallel to ENCRYPTED_STRINGS with the same eight slots; a null slot means that entry has
     * not been decoded yet, and a filled slot is returned as is on later calls.
     */
    private static final String[] STRING_CACHE;

    // Unpacks the encrypted string table, then sets up the reflection support and the hex digits.
    static {
        // The seed is computed once here and passed to ReflectionSupport when unpacking finishes.
        long seed = 0x71cffa5d6031L ^ 0x2b7e00ca67f3L;
        // One slot per chunk across both phases, so the two packed strings together must hold at
        // most eight chunks or the store into decoded overflows.
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk is given directly; every later chunk's length is read from the
        // single character that precedes it in the packed string.
        char chunkLength = '\u0015';
        // Starts at -1 so the increment at the top of the loop lands on index 0 for the first
        // chunk.
        int offset = -1;
        unpack: while (true) {
            // First-phase chunks are unmasked with base key 101; the second phase switches to 20
            // below.
            int baseKey = 101;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            // Mode -1 marks the first packed string and mode 0 the second; the switch on it
            // decides what happens when a string runs out of chunks.
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int previousMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = baseKey;
                int decoding;
                // A one-character chunk goes straight to the XOR step; a longer chunk starts with
                // the completion test, which fails while characters remain, so either way each
                // character is processed in turn.
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int currentLimit = limit;
                        char[] currentBuffer = buffer;
                        int currentKey = key;
                        limit = currentLimit;
                        // Once position reaches the chunk length every character has been
                        // unmasked, so the buffer is turned into an interned string and stored.
                        if (currentLimit <= position) {
                            String value = new String(buffer).intern();
                            int finalLimit = limit;
                            switch (currentMode) {
                                // Second phase: store the string, then either read the next
                                // chunk's length or, when the string is exhausted, publish the
                                // tables and build the reflection support, which ends the
                                // initializer.
                                case 0:
                                    decoded[count++] = value;
                                    // Worked step: a chunk at offset 0 with length 21 moves offset
                                    // to 21, the character at index 21 becomes the next length,
                                    // and the increment that follows starts the next chunk at 22.
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    // The tables are published only after the last chunk, so
                                    // decodeString never sees a partially filled array.
                                    ENCRYPTED_STRINGS = decoded;
                                    STRING_CACHE = new String[8];
                                    handle = new ReflectionSupport(PingFrame.class, seed, 3);
                                    HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
                                            'E', 'F'};
                                    break unpack;
                                default:
                                    // First phase: store the string and restart the outer loop on
                                    // the next chunk, keeping base key 101.
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue unpack;
                                    }
                                    // First packed string exhausted: switch to the second string
                                    // with an initial chunk length of 48 and an offset of -1, so
                                    // the increment below moves to index 0.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '0';
                                    offset = -1;
                                    break;
                            }
                            // From here on the base key is 20 and mode 0, so later chunks loop
                            // inside the second-phase branch instead of going back to the outer
                            // label.
                            baseKey = 20;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        // The flag alternates between the completion test and unmasking the next
                        // character, one character per pass.
                        decoding = 0;
                        continue;
                    }
                    int mixKey = key;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] output = target;
                        int outputIndex = index;
                        int currentMix = mixKey;
                        char ch = target[index];
                        int salt;
                        // The salt cycles through seven values by character position, so position
                        // 8 reuses the salt of position 1, which is 50.
                        switch (position % 7) {
                            case 0:
                                salt = 84;
                                break;
                            case 1:
                                salt = 50;
                                break;
                            case 2:
                                salt = 42;
                                break;
                            case 3:
                                salt = 15;
                                break;
                            case 4:
                                salt = 19;
                                break;
                            case 5:
                                salt = 46;
                                break;
                            default:
                                salt = 101;
                                break;
                        }
                        // Each character is XORed with key ^ salt; for key 101 at position 0 the
                        // mask is 101 ^ 84 = 49.
                        output[outputIndex] = (char) (ch ^ (currentMix ^ salt));
                        position++;
                        // The key is 101 or 20 on both phases and never zero, so after each
                        // character control always returns to the completion test.
                        if (key != 0) {
                            decoding = 1;
                            break;
                        }
                        mixKey = key;
                        target = buffer;
                        index = key;
                    }
                }
            }
        }
    }

    /**
     * Builds a value from content octets plus a separate pad-bit count and keeps the array
     * returned by a static method resolved through ReflectionBridge from memoryManagerId. The long
     * is XORed with a constant and split into its top 32 bits, bits 16 to 31 and the low 16 bits;
     * for a key of 0x0000_0001_0002_0003 the three parts are 1, 2 and 3.
     */
    PingFrame(byte[] data, int allocator, long memoryManagerId) {
        long key = memoryManagerId ^ 0x18fe0ed72cd6L;
        int keyHigh = (int) (key >>> 32);
        int keyMid = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);
        // The registry result selects the path; the null-data and range checks below run only when
        // it is null.
        RemoteSessionBase[] sessions = SessionRegistry.sessions();
        try {
            byte[] source = data;
            // Null content is rejected with a NullPointerException whose message comes from
            // decodeString, keyed by the low 32 bits of memoryManagerId.
            if (sessions == null) {
                try {
                    if (source == null) {
                        throw new NullPointerException(decodeString(1587388770 + (char) -20731, -1587388770 + -(char) -13778,
                                (int) memoryManagerId));
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                source = data;
            }
            IllegalArgumentException failure;
            // Breaking out of the invalidPadBits block leads to the IllegalArgumentException after
            // it; normal completion reaches the reflective call and returns from inside the block.
            invalidPadBits: {
                int length;
                upperChecked: {
                    IllegalArgumentException upperFailure;
                    IllegalArgumentException upperRethrown;
                    upperCheckFailed: {
                        RemoteSessionBase[] sessionsCopy;
                        checkUpper: {
                            lengthChecked: {
                                emptyChecked: {
                                    IllegalArgumentException emptyFailure;
                                    IllegalArgumentException emptyRethrown;
                                    emptyCheckFailed: {
                                        IllegalArgumentException lengthFailure;
                                        lengthReadFailed: {
                                            try {
                                                // A non-empty array goes on to the pad-count range
                                                // checks, while an empty one goes to the
                                                // empty-content check that follows.
                                                length = source.length;
                                                if (sessions != null) {
                                                    break lengthChecked;
                                                }
                                                if (length != 0) {
                                                    break emptyChecked;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                try {
                                                    throw passThrough(caught);
                                                } catch (IllegalArgumentException rethrown) {
                                                    lengthFailure = rethrown;
                                                    break lengthReadFailed;
                                                }
                                            }
                                            // With empty content and a non-negative
                                            // memoryManagerId, a non-zero pad count is rejected,
                                            // for example an empty array with count 3 throws,
                                            // because there is no octet that could hold unused
                                            // bits.
                                            try {
                                                try {
                                                    length = allocator;
                                                    sessionsCopy = sessions;
                                                    if (memoryManagerId < 0L) {
                                                        break checkUpper;
                                                    }
                                                    if (sessionsCopy != null) {
                                                        break lengthChecked;
                                                    }
                                                } catch (IllegalArgumentException caught) {
                                                    lengthFailure = caught;
                                                    break lengthReadFailed;
                                                }
                                                if (length == 0) {
                                                    break emptyChecked;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                emptyFailure = caught;
                                                break emptyCheckFailed;
                                            }
                                            try {
                                                // Message text for the empty-content case comes from
                                                // its own decodeString entry.
                                                throw new IllegalArgumentException(decodeString(1587388770 + (char) -20732,
                                                        -1587388770 + -(char) -15179, (int) memoryManagerId));
                                            } catch (IllegalArgumentException caught) {
                                                emptyRethrown = caught;
                                                throw passThrough(emptyRethrown);
                                            }
                                        }
                                        try {
                                            throw passThrough(lengthFailure);
                                        } catch (IllegalArgumentException caught) {
                                            emptyFailure = caught;
                                        }
                                    }
                                    try {
                                        throw passThrough(emptyFailure);
                                    } catch (IllegalArgumentException caught) {
                                        emptyRethrown = caught;
                                    }
                                    throw passThrough(emptyRethrown);
                                }
                                // From here on length holds the pad-bit count, not the array
                                // length.
                                length = allocator;
                            }
                            try {
                                // The upper bound is checked only for a positive memoryManagerId;
                                // for zero or a negative value only the sign check further down
                                // applies.
                                if (memoryManagerId <= 0L) {
                                    break upperChecked;
                                }
                                sessionsCopy = sessions;
                            } catch (IllegalArgumentException caught) {
                                upperFailure = caught;
                                break upperCheckFailed;
                            }
                        }
                        try {
                            if (sessionsCopy != null) {
                                break upperChecked;
                            }
                            // A count above 7 would mark a whole octet as unused, so for example 8
                            // is rejected.
                            if (length > 7) {
                                break invalidPadBits;
                            }
                        } catch (IllegalArgumentException caught) {
                            upperFailure = caught;
                            break upperCheckFailed;
                        }
                        try {
                            length = allocator;
                            break upperChecked;
                        } catch (IllegalArgumentException caught) {
                            upperRethrown = caught;
                            throw passThrough(upperRethrown);
                        }
                    }
                    try {
                        throw passThrough(upperFailure);
                    } catch (IllegalArgumentException caught) {
                        upperRethrown = caught;
                    }
                    throw passThrough(upperRethrown);
                }
                try {
                    // A negative count such as -1 is rejected through the same invalid-pad-bits
                    // exception.
                    if (length < 0) {
                        break invalidPadBits;
                    }
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw passThrough(failure);
                }
                // The arguments are the content, the pad count narrowed to a byte and the three
                // key parts; the method is invoked with a null target, so it must be static, and
                // its result becomes the stored array.
                Object[] args = ReflectionBridge.packBytesArgs(data, (byte) allocator, keyHigh, (short) keyMid, (short) keyLow);
                Method method = ReflectionBridge.resolveMethod(-434223760257724231L, memoryManagerId);
                byte[] copied;
                try {
                    copied = (byte[]) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping makes the resolved method's own exception propagate instead of
                    // the reflection wrapper.
                    throw e.getTargetException();
                }
                this.data = copied;
                return;
            }
            try {
                // Shared failure for an out-of-range pad count on either side of the range.
                throw new IllegalArgumentException(decodeString(1587388770 + (char) -20733, 1587388770 + 32465,
                        (int) memoryManagerId));
            } catch (IllegalArgumentException caught) {
                failure = caught;
            }
            throw passThrough(failure);
        } catch (Throwable undeclared) {
            // Any throwable, including checked ones raised by reflection, leaves the constructor
            // unwrapped through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds a value from an array already in stored form, pad count in element 0. When the flag
     * is false the array is stored without any checks; when it is true the array must be non-null
     * and non-empty, and a non-zero pad count must be at most 7 with at least one content octet
     * behind it.
     */
    PingFrame(byte[] data, boolean copy, long memoryManagerId) {
        RemoteSessionBase[] sessions = SessionRegistry.sessions();
        try {
            if (sessions == null) {
                validated: {
                    nullChecked: {
                        IllegalArgumentException failure;
                        try {
                            // Flag false: skip straight to the assignment, so null or malformed
                            // arrays are accepted as given.
                            if (!copy) {
                                break validated;
                            }
                            // Flag true with a null array fails with a NullPointerException whose
                            // text comes from decodeString.
                            if (null != data) {
                                break nullChecked;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException rethrown) {
                                failure = rethrown;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            throw new NullPointerException(decodeString(1925549370 + 18319, 1925549370 + 12950,
                                    (int) memoryManagerId));
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw passThrough(failure);
                    }
                    int length;
                    padBitsRead: {
                        int mask;
                        maskReady: {
                            notEmpty: {
                                IllegalArgumentException failure;
                                try {
                                    // For a non-negative memoryManagerId the pad count is taken
                                    // from the first byte; an empty array has no such byte and is
                                    // rejected below.
                                    length = data.length;
                                    if (memoryManagerId < 0L) {
                                        break padBitsRead;
                                    }
                                    mask = 1;
                                    if (sessions != null) {
                                        break maskReady;
                                    }
                                    // Length 0 is below the required 1 and throws an
                                    // IllegalArgumentException.
                                    if (length >= mask) {
                                        break notEmpty;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw passThrough(caught);
                                    } catch (IllegalArgumentException rethrown) {
                                        failure = rethrown;
                                        throw passThrough(failure);
                                    }
                                }
                                try {
                                    throw new IllegalArgumentException(decodeString(1925549370 + 18324, 1925549370 + 18456,
                                            (int) memoryManagerId));
                                } catch (IllegalArgumentException caught) {
                                    failure = caught;
                                }
                                throw passThrough(failure);
                            }
                            // Masking with 255 turns the signed byte into 0 to 255, so (byte) 0xF8
                            // reads as 248 and is later rejected as above 7.
                            length = data[0];
                            mask = 255;
                        }
                        length &= mask;
                    }
                    int padBits = length;
                    IllegalArgumentException failure;
                    IllegalArgumentException rethrownFailure;
                    rangeFailed: {
                        IllegalArgumentException checkFailure;
                        checkFailed: {
                            try {
                                if (sessions != null) {
                                    return;
                                }
                                // A zero pad count is accepted regardless of length, so {0x00}
                                // alone is a valid value with no content octets.
                                if (padBits <= 0) {
                                    break validated;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    checkFailure = rethrown;
                                    break checkFailed;
                                }
                            }
                            int size;
                            int limit;
                            limitChosen: {
                                lengthOk: {
                                    try {
                                        try {
                                            // A non-zero pad count needs the count byte plus at
                                            // least one content octet, so length must reach 2;
                                            // {0x03} throws.
                                            size = data.length;
                                            limit = 2;
                                            if (memoryManagerId < 0L || sessions != null) {
                                                break limitChosen;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            checkFailure = caught;
                                            break checkFailed;
                                        }
                                        if (size >= limit) {
                                            break lengthOk;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        failure = caught;
                                        break rangeFailed;
                                    }
                                    try {
                                        throw new IllegalArgumentException(decodeString(1925549370 + 18325, 1925549370 + 15384,
                                                (int) memoryManagerId));
                                    } catch (IllegalArgumentException caught) {
                                        rethrownFailure = caught;
                                        throw passThrough(rethrownFailure);
                                    }
                                }
                                // With a content octet present, the pad count itself is compared
                                // against 7, so {0x08, 0x00} throws.
                                size = padBits;
                                limit = 7;
                            }
                            try {
                                if (size > limit) {
                                    throw new IllegalArgumentException(decodeString(1925549370 + 18322, -1925549370 - 12013,
                                            (int) memoryManagerId));
                                }
                                break validated;
                            } catch (IllegalArgumentException caught) {
                                throw passThrough(caught);
                            }
                        }
                        try {
                            throw passThrough(checkFailure);
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                    }
                    try {
                        throw passThrough(failure);
                    } catch (IllegalArgumentException caught) {
                        rethrownFailure = caught;
                    }
                    throw passThrough(rethrownFailure);
                }
                // The caller's array reference itself is stored, so later writes by the caller
                // show through in this value.
                this.data = data;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns '#' followed by two digits per octet of a byte array obtained by invoking a
     * reflectively resolved method on this object; two octets give a five-character result. An
     * IOException from that call becomes a ProtocolException whose message is a decoded prefix
     * plus the original message, carrying errorKey and the original exception as cause.
     */
    @Override
    public String toHexString(long callerHolder) throws IllegalAccessException {
        try {
            // Same split as the constructor: top 32 bits, then bits 16 to 31 and the low 16 bits
            // of the XORed key become the three arguments.
            long key = callerHolder ^ 0x7a3f72fd46bL;
            int keyHigh = (int) (key >>> 32);
            int keyMid = (int) (key << 32 >>> 48);
            int keyLow = (int) (key << 48 >>> 48);
            long errorKey = callerHolder ^ 0x4b590fc2a052L;
            RemoteSessionBase[] sessions = SessionRegistry.sessions();
            byte[] encoded;
            try {
                Object[] args = ReflectionBridge.packKeyArgs(keyHigh, (short) keyMid, (short) keyLow);
                Method method = ReflectionBridge.resolveMethod(3576047487113917184L, callerHolder);
                try {
                    encoded = (byte[]) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                throw new ProtocolException(decodeString(-599776320 + -(char) -29817, 599776320 + 11905, (int) callerHolder)
                        + e.getMessage(), errorKey, e);
            }
            // Capacity 1 + 2n holds the '#' and two digits per octet exactly, so the buffer never
            // grows.
            StringBuffer buffer = new StringBuffer(1 + encoded.length * 2);
            buffer.append('#');
            int index = 0;
            StringBuffer result;
            digits: while (true) {
                finish: {
                    if (index != encoded.length) {
                        byte value = encoded[index];
                        IOException failure;
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // High nibble: the sign-extended byte is shifted and masked to 4 bits,
                            // so (byte) 0xB7 = -73 gives index 11 into the static char table
                            // fetched by id.
                            buffer.append(((char[]) ReflectionBridge.resolveField(3576080593242664056L, callerHolder)
                                    .get(null))[value >>> 4 & 0xf]);
                        } catch (IOException caught) {
                            failure = caught;
                            throw passThrough(failure);
                        }
                        while (true) {
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                // With a non-negative callerHolder the low nibble, 7 for 0xB7, is
                                // appended and the index advances to the next octet.
                                if (callerHolder >= 0L) {
                                    result = buffer.append(((char[]) ReflectionBridge.resolveField(3576080593242664056L,
                                            callerHolder).get(null))[value & 0xf]);
                                    if (sessions != null) {
                                        break digits;
                                    }
                                    index++;
                                }
                                if (sessions == null) {
                                    continue digits;
                                }
                            } catch (IOException caught) {
                                failure = caught;
                                break;
                            }
                            if (callerHolder >= 0L) {
                                break finish;
                            }
                        }
                        throw passThrough(failure);
                    }
                }
                // Reached once index equals the array length, after the last octet's two digits
                // are in the buffer.
                result = buffer;
                break;
            }
            return result.toString();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Delegates to a method resolved from a fixed id and key, passing the key XORed with a
     * constant as its only argument and returning its String result unchanged.
     */
    @Override
    public String toString() {
        try {
            long key = 15840701684785L;
            Object[] args = ReflectionBridge.packLongArgs(key ^ 0x2f7b10a5a8e0L);
            Method method = ReflectionBridge.resolveMethod(-7403006802049644765L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Hashes the stored array so that values differing only in the unused low bits of the last
     * octet hash alike, matching contentEquals. Arrays shorter than 2 hold no content octet and
     * hash to 1.
     */
    @Override
    public int hashCode() {
        try {
            long key = 130986333232031L;
            long rangeKey = key ^ 0x46937e8dbe20L;
            RemoteSessionBase[] sessions = SessionRegistry.sessions();
            int length;
            int mask;
            padBitsRead: {
                longEnough: {
                    IllegalArgumentException failure;
                    try {
                        length = ((byte[]) ReflectionBridge.resolveField(-2383237244075809346L, key).get(this)).length;
                        mask = 2;
                        if (sessions != null) {
                            break padBitsRead;
                        }
                        if (length >= mask) {
                            break longEnough;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        return 1;
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw passThrough(failure);
                }
                // Element 0 is the pad-bit count; masking with 255 below makes it non-negative.
                length = ((byte[]) ReflectionBridge.resolveField(-2383237244075809346L, key).get(this))[0];
                mask = 255;
            }
            int padBits = length & mask;
            // Index of the final content octet, the only octet that can carry unused bits.
            int last = ((byte[]) ReflectionBridge.resolveField(-2383237244075809346L, key).get(this)).length - 1;
            // 255 << padBits clears the unused low bits, so with 3 pad bits 0xB7 becomes 0xB0; the
            // byte cast keeps it signed, so 0xB0 enters the XOR as -80.
            byte lastOctet = (byte) (((byte[]) ReflectionBridge.resolveField(-2383237244075809346L, key).get(this))[last]
                    & 255 << padBits);
            // A static method resolved by id hashes the array over the range 0 to last, with
            // rangeKey as an extra argument; its Integer result is unboxed below.
            Object[] args = ReflectionBridge.packRangeArgs((byte[]) ReflectionBridge.resolveField(-2383237244075809346L,
                    key).get(this), rangeKey, 0, last);
            Method method = ReflectionBridge.resolveMethod(-2383018880649864766L, key);
            int hash;
            try {
                hash = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Multiplying by 257 before XORing keeps the range hash from being cancelled by the
            // masked last octet.
            return hash * 257 ^ lastOctet;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Compares stored arrays byte by byte, ignoring the unused low bits of the last octet. Returns
     * false for an argument that is not a PingFrame, or for arrays of different length when
     * callerHolder is positive.
     */
    @Override
    boolean contentEquals(AbstractValue obj, long callerHolder) {
        try {
            RemoteSessionBase[] sessions = SessionRegistry.sessions();
            AbstractValue candidate;
            typeChecked: {
                isFrame: {
                    IllegalArgumentException failure;
                    try {
                        candidate = obj;
                        if (sessions != null) {
                            break typeChecked;
                        }
                        if (candidate instanceof PingFrame) {
                            break isFrame;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        return false;
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw passThrough(failure);
                }
                candidate = obj;
            }
            PingFrame other = (PingFrame) candidate;
            // Both arrays are read through the same field lookup, so the comparison sees exactly
            // the arrays that hashCode reads.
            byte[] bytes = (byte[]) ReflectionBridge.resolveField(-4834854536414033996L, callerHolder).get(this);
            byte[] otherBytes = (byte[]) ReflectionBridge.resolveField(-4834854536414033996L, callerHolder).get(other);
            int length = bytes.length;
            IllegalArgumentException outerFailure;
            IllegalArgumentException outerRethrown;
            compareFailed: {
                int otherLength;
                int offset;
                RemoteSessionBase[] sessionsCopy;
                lengthsCompared: {
                    lengthRead: {
                        sameLength: {
                            IllegalArgumentException failure;
                            try {
                                otherLength = otherBytes.length;
                                offset = length;
                                sessionsCopy = sessions;
                                // For a positive callerHolder, unequal lengths return false at
                                // once without looking at any byte.
                                if (callerHolder <= 0L) {
                                    break lengthsCompared;
                                }
                                if (sessionsCopy != null) {
                                    break lengthRead;
                                }
                                if (otherLength == offset) {
                                    break sameLength;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                return false;
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                            }
                            throw passThrough(failure);
                        }
                        otherLength = length;
                        offset = 1;
                    }
                    try {
                        sessionsCopy = sessions;
                    } catch (IllegalArgumentException caught) {
                        outerFailure = caught;
                        break compareFailed;
                    }
                }
                bodyLength: {
                    notSingle: {
                        try {
                            if (sessionsCopy != null) {
                                break bodyLength;
                            }
                            // Equal lengths of 1 mean both arrays hold only a count byte; this
                            // returns true without comparing it.
                            if (otherLength != offset) {
                                break notSingle;
                            }
                        } catch (IllegalArgumentException caught) {
                            outerFailure = caught;
                            break compareFailed;
                        }
                        try {
                            return true;
                        } catch (IllegalArgumentException caught) {
                            outerRethrown = caught;
                            throw passThrough(outerRethrown);
                        }
                    }
                    otherLength = length;
                    offset = 1;
                }
                // last is the index of the final octet; the loop compares indices 0 to last - 1
                // directly, which includes the pad-count byte at index 0, so differing counts fail
                // there.
                int last = otherLength - offset;
                int index = 0;
                IllegalArgumentException loopFailure;
                IllegalArgumentException loopRethrown;
                compare: while (true) {
                    byte current = 0;
                    int otherCurrent = 0;
                    int reachedLast;
                    if (index < last) {
                        try {
                            current = bytes[index];
                            if (sessions != null) {
                                return (current & 1) != 0;
                            }
                            otherCurrent = otherBytes[index];
                        } catch (IllegalArgumentException caught) {
                            loopFailure = caught;
                            break;
                        }
                        reachedLast = 0;
                    } else {
                        reachedLast = 1;
                    }
                    while (true) {
                        masked: {
                            if (reachedLast == 0) {
                                try {
                                    try {
                                        if (sessions != null) {
                                            break masked;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        loopFailure = caught;
                                        break;
                                    }
                                    // Any difference before the last octet decides the result as
                                    // false.
                                    if (current != otherCurrent) {
                                        return false;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    loopRethrown = caught;
                                    throw passThrough(loopRethrown);
                                }
                                index++;
                                if (sessions != null) {
                                    reachedLast = 1;
                                    continue;
                                }
                                continue compare;
                            }
                            // The pad count comes from this array's first byte, which the loop has
                            // already found equal to the other's.
                            index = bytes[0] & 0xff;
                            current = bytes[last];
                            otherCurrent = 255;
                            if (callerHolder < 0L) {
                                reachedLast = 0;
                                continue;
                            }
                            // Mask 255 << count, for example 0xF8 in its low byte for a count of
                            // 3.
                            otherCurrent <<= index;
                        }
                        byte maskedLast = (byte) (current & otherCurrent);
                        // Worked case: {0x03, 0x12, 0xB7} against {0x03, 0x12, 0xB0} match at
                        // indices 0 and 1, and both last octets mask to 0xB0, so the result is
                        // true.
                        byte otherMaskedLast = (byte) (otherBytes[last] & 255 << index);
                        try {
                            byte same = maskedLast;
                            if (sessions == null) {
                                same = same == otherMaskedLast ? (byte) 1 : (byte) 0;
                            }
                            return (same & 1) != 0;
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException rethrown) {
                                throw passThrough(rethrown);
                            }
                        }
                    }
                    break;
                }
                try {
                    throw passThrough(loopFailure);
                } catch (IllegalArgumentException caught) {
                    loopRethrown = caught;
                }
                throw passThrough(loopRethrown);
            }
            try {
                throw passThrough(outerFailure);
            } catch (IllegalArgumentException caught) {
                outerRethrown = caught;
            }
            throw passThrough(outerRethrown);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Packs size into the top 32 bits, allocator into bits 16 to 31 and memoryManagerId into the
     * low 16 bits; size 1, allocator 2 and id 3 give 0x0000_0001_0002_0003. The key is XORed with
     * a constant and split back into int, short and short for the PacketValue constructor, along
     * with the stored array and false.
     */
    @Override
    AbstractValue toPacket(int size, short allocator, short memoryManagerId) {
        try {
            // Shifting the short left 48 and then right 32 unsigned keeps only its low 16 bits, so
            // a negative allocator does not spill into the size field.
            long key = (long) size << 32 | (long) allocator << 48 >>> 32 | (long) memoryManagerId << 48 >>> 48;
            long packetKey = key ^ 0x1c009a887aa7L;
            return new PacketValue((int) (packetKey >>> 32), (short) (int) (packetKey << 32 >>> 48),
                    (short) (int) (packetKey << 48 >>> 48),
                    (byte[]) ReflectionBridge.resolveField(-2676477801184796280L, key).get(this), false);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same three-field packing as toPacket, but the XORed long goes to SliceValue as one value,
     * along with the stored array and false.
     */
    @Override
    AbstractValue toSlice(int size, short allocator, short memoryManagerId) {
        try {
            long key = (long) size << 32 | (long) allocator << 48 >>> 32 | (long) memoryManagerId << 48 >>> 48;
            return new SliceValue(key ^ 0x452f9e7cabadL,
                    (byte[]) ReflectionBridge.resolveField(847320209375408273L, key).get(this), false);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns its argument unchanged, so throw passThrough(e) throws the original exception object
     * with its original stack trace.
     */
    private static Exception passThrough(Exception e) {
        return e;
    }

    // Decodes one entry of the encrypted string table and caches the result.
    private static String decodeString(int id, int salt, int key) {
        // The low 16 bits of id ^ key ^ 0xffffacef select the slot, which must fall in 0 to 7 to
        // fit the eight-entry arrays; the first request decodes and caches the entry, and later
        // requests return the cached interned string.
        int position = (id ^ key ^ 0xffffacef) & 0xffff;
        if (STRING_CACHE[position] == null) {
            char[] chars = ENCRYPTED_STRINGS[position].toCharArray();
            int shift;
            // The low byte of the first character selects an offset from a fixed 256-entry table;
            // that character is itself unmasked afterwards like the rest.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 24;
                    break;
                case 1:
                    shift = 146;
                    break;
                case 2:
                    shift = 59;
                    break;
                case 3:
                    shift = 105;
                    break;
                case 4:
                    shift = 42;
                    break;
                case 5:
                    shift = 227;
                    break;
                case 6:
                    shift = 251;
                    break;
                case 7:
                    shift = 212;
                    break;
                case 8:
                    shift = 28;
                    break;
                case 9:
                    shift = 54;
                    break;
                case 10:
                    shift = 95;
                    break;
                case 11:
                    shift = 147;
                    break;
                case 12:
                    shift = 189;
                    break;
                case 13:
                    shift = 187;
                    break;
                case 14:
                    shift = 194;
                    break;
                case 15:
                    shift = 80;
                    break;
                case 16:
                    shift = 238;
                    break;
                case 17:
                    shift = 181;
                    break;
                case 18:
                    shift = 40;
                    break;
                case 19:
                    shift = 65;
                    break;
                case 20:
                    shift = 222;
                    break;
                case 21:
                    shift = 83;
                    break;
                case 22:
                    shift = 22;
                    break;
                case 23:
                    shift = 254;
                    break;
                case 24:
                    shift = 94;
                    break;
                case 25:
                    shift = 12;
                    break;
                case 26:
                    shift = 116;
                    break;
                case 27:
                    shift = 173;
                    break;
                case 28:
                    shift = 150;
                    break;
                case 29:
                    shift = 38;
                    break;
                case 30:
                    shift = 113;
                    break;
                case 31:
                    shift = 159;
                    break;
                case 32:
                    shift = 82;
                    break;
                case 33:
                    shift = 64;
                    break;
                case 34:
                    shift = 241;
                    break;
                case 35:
                    shift = 104;
                    break;
                case 36:
                    shift = 245;
                    break;
                case 37:
                    shift = 34;
                    break;
                case 38:
                    shift = 118;
                    break;
                case 39:
                    shift = 14;
                    break;
                case 40:
                    shift = 236;
                    break;
                case 41:
                    shift = 18;
                    break;
                case 42:
                    shift = 108;
                    break;
                case 43:
                    shift = 31;
                    break;
                case 44:
                    shift = 208;
                    break;
                case 45:
                    shift = 19;
                    break;
                case 46:
                    shift = 191;
                    break;
                case 47:
                    shift = 175;
                    break;
                case 48:
                    shift = 253;
                    break;
                case 49:
                    shift = 25;
                    break;
                case 50:
                    shift = 46;
                    break;
                case 51:
                    shift = 93;
                    break;
                case 52:
                    shift = 74;
                    break;
                case 53:
                    shift = 192;
                    break;
                case 54:
                    shift = 213;
                    break;
                case 55:
                    shift = 240;
                    break;
                case 56:
                    shift = 101;
                    break;
                case 57:
                    shift = 170;
                    break;
                case 58:
                    shift = 123;
                    break;
                case 59:
                    shift = 160;
                    break;
                case 60:
                    shift = 76;
                    break;
                case 61:
                    shift = 247;
                    break;
                case 62:
                    shift = 163;
                    break;
                case 63:
                    shift = 242;
                    break;
                case 64:
                    shift = 124;
                    break;
                case 65:
                    shift = 15;
                    break;
                case 66:
                    shift = 55;
                    break;
                case 67:
                    shift = 226;
                    break;
                case 68:
                    shift = 13;
                    break;
                case 69:
                    shift = 127;
                    break;
                case 70:
                    shift = 225;
                    break;
                case 71:
                    shift = 197;
                    break;
                case 72:
                    shift = 216;
                    break;
                case 73:
                    shift = 90;
                    break;
                case 74:
                    shift = 248;
                    break;
                case 75:
                    shift = 239;
                    break;
                case 76:
                    shift = 6;
                    break;
                case 77:
                    shift = 51;
                    break;
                case 78:
                    shift = 87;
                    break;
                case 79:
                    shift = 168;
                    break;
                case 80:
                    shift = 0;
                    break;
                case 81:
                    shift = 78;
                    break;
                case 82:
                    shift = 30;
                    break;
                case 83:
                    shift = 136;
                    break;
                case 84:
                    shift = 186;
                    break;
                case 85:
                    shift = 199;
                    break;
                case 86:
                    shift = 73;
                    break;
                case 87:
                    shift = 233;
                    break;
                case 88:
                    shift = 223;
                    break;
                case 89:
                    shift = 176;
                    break;
                case 90:
                    shift = 229;
                    break;
                case 91:
                    shift = 215;
                    break;
                case 92:
                    shift = 26;
                    break;
                case 93:
                    shift = 171;
                    break;
                case 94:
                    shift = 220;
                    break;
                case 95:
                    shift = 228;
                    break;
                case 96:
                    shift = 237;
                    break;
                case 97:
                    shift = 5;
                    break;
                case 98:
                    shift = 135;
                    break;
                case 99:
                    shift = 234;
                    break;
                case 100:
                    shift = 235;
                    break;
                case 101:
                    shift = 161;
                    break;
                case 102:
                    shift = 92;
                    break;
                case 103:
                    shift = 91;
                    break;
                case 104:
                    shift = 243;
                    break;
                case 105:
                    shift = 196;
                    break;
                case 106:
                    shift = 70;
                    break;
                case 107:
                    shift = 60;
                    break;
                case 108:
                    shift = 179;
                    break;
                case 109:
                    shift = 106;
                    break;
                case 110:
                    shift = 4;
                    break;
                case 111:
                    shift = 37;
                    break;
                case 112:
                    shift = 68;
                    break;
                case 113:
                    shift = 209;
                    break;
                case 114:
                    shift = 75;
                    break;
                case 115:
                    shift = 23;
                    break;
                case 116:
                    shift = 214;
                    break;
                case 117:
                    shift = 44;
                    break;
                case 118:
                    shift = 202;
                    break;
                case 119:
                    shift = 11;
                    break;
                case 120:
                    shift = 63;
                    break;
                case 121:
                    shift = 177;
                    break;
                case 122:
                    shift = 128;
                    break;
                case 123:
                    shift = 49;
                    break;
                case 124:
                    shift = 132;
                    break;
                case 125:
                    shift = 231;
                    break;
                case 126:
                    shift = 2;
                    break;
                case 127:
                    shift = 111;
                    break;
                case 128:
                    shift = 84;
                    break;
                case 129:
                    shift = 255;
                    break;
                case 130:
                    shift = 41;
                    break;
                case 131:
                    shift = 158;
                    break;
                case 132:
                    shift = 195;
                    break;
                case 133:
                    shift = 169;
                    break;
                case 134:
                    shift = 134;
                    break;
                case 135:
                    shift = 16;
                    break;
                case 136:
                    shift = 79;
                    break;
                case 137:
                    shift = 17;
                    break;
                case 138:
                    shift = 10;
                    break;
                case 139:
                    shift = 137;
                    break;
                case 140:
                    shift = 72;
                    break;
                case 141:
                    shift = 102;
                    break;
                case 142:
                    shift = 32;
                    break;
                case 143:
                    shift = 204;
                    break;
                case 144:
                    shift = 125;
                    break;
                case 145:
                    shift = 66;
                    break;
                case 146:
                    shift = 114;
                    break;
                case 147:
                    shift = 165;
                    break;
                case 148:
                    shift = 3;
                    break;
                case 149:
                    shift = 155;
                    break;
                case 150:
                    shift = 190;
                    break;
                case 151:
                    shift = 115;
                    break;
                case 152:
                    shift = 98;
                    break;
                case 153:
                    shift = 193;
                    break;
                case 154:
                    shift = 206;
                    break;
                case 155:
                    shift = 96;
                    break;
                case 156:
                    shift = 180;
                    break;
                case 157:
                    shift = 126;
                    break;
                case 158:
                    shift = 224;
                    break;
                case 159:
                    shift = 249;
                    break;
                case 160:
                    shift = 35;
                    break;
                case 161:
                    shift = 217;
                    break;
                case 162:
                    shift = 86;
                    break;
                case 163:
                    shift = 69;
                    break;
                case 164:
                    shift = 246;
                    break;
                case 165:
                    shift = 205;
                    break;
                case 166:
                    shift = 48;
                    break;
                case 167:
                    shift = 151;
                    break;
                case 168:
                    shift = 8;
                    break;
                case 169:
                    shift = 142;
                    break;
                case 170:
                    shift = 230;
                    break;
                case 171:
                    shift = 85;
                    break;
                case 172:
                    shift = 166;
                    break;
                case 173:
                    shift = 149;
                    break;
                case 174:
                    shift = 252;
                    break;
                case 175:
                    shift = 47;
                    break;
                case 176:
                    shift = 156;
                    break;
                case 177:
                    shift = 219;
                    break;
                case 178:
                    shift = 200;
                    break;
                case 179:
                    shift = 120;
                    break;
                case 180:
                    shift = 121;
                    break;
                case 181:
                    shift = 7;
                    break;
                case 182:
                    shift = 153;
                    break;
                case 183:
                    shift = 43;
                    break;
                case 184:
                    shift = 172;
                    break;
                case 185:
                    shift = 140;
                    break;
                case 186:
                    shift = 244;
                    break;
                case 187:
                    shift = 188;
                    break;
                case 188:
                    shift = 210;
                    break;
                case 189:
                    shift = 27;
                    break;
                case 190:
                    shift = 129;
                    break;
                case 191:
                    shift = 152;
                    break;
                case 192:
                    shift = 145;
                    break;
                case 193:
                    shift = 29;
                    break;
                case 194:
                    shift = 174;
                    break;
                case 195:
                    shift = 119;
                    break;
                case 196:
                    shift = 97;
                    break;
                case 197:
                    shift = 143;
                    break;
                case 198:
                    shift = 99;
                    break;
                case 199:
                    shift = 107;
                    break;
                case 200:
                    shift = 52;
                    break;
                case 201:
                    shift = 61;
                    break;
                case 202:
                    shift = 183;
                    break;
                case 203:
                    shift = 88;
                    break;
                case 204:
                    shift = 36;
                    break;
                case 205:
                    shift = 20;
                    break;
                case 206:
                    shift = 198;
                    break;
                case 207:
                    shift = 211;
                    break;
                case 208:
                    shift = 139;
                    break;
                case 209:
                    shift = 21;
                    break;
                case 210:
                    shift = 185;
                    break;
                case 211:
                    shift = 50;
                    break;
                case 212:
                    shift = 56;
                    break;
                case 213:
                    shift = 232;
                    break;
                case 214:
                    shift = 77;
                    break;
                case 215:
                    shift = 71;
                    break;
                case 216:
                    shift = 81;
                    break;
                case 217:
                    shift = 141;
                    break;
                case 218:
                    shift = 103;
                    break;
                case 219:
                    shift = 130;
                    break;
                case 220:
                    shift = 62;
                    break;
                case 221:
                    shift = 218;
                    break;
                case 222:
                    shift = 250;
                    break;
                case 223:
                    shift = 109;
                    break;
                case 224:
                    shift = 112;
                    break;
                case 225:
                    shift = 131;
                    break;
                case 226:
                    shift = 138;
                    break;
                case 227:
                    shift = 184;
                    break;
                case 228:
                    shift = 148;
                    break;
                case 229:
                    shift = 53;
                    break;
                case 230:
                    shift = 9;
                    break;
                case 231:
                    shift = 57;
                    break;
                case 232:
                    shift = 89;
                    break;
                case 233:
                    shift = 39;
                    break;
                case 234:
                    shift = 167;
                    break;
                case 235:
                    shift = 203;
                    break;
                case 236:
                    shift = 144;
                    break;
                case 237:
                    shift = 33;
                    break;
                case 238:
                    shift = 154;
                    break;
                case 239:
                    shift = 58;
                    break;
                case 240:
                    shift = 157;
                    break;
                case 241:
                    shift = 117;
                    break;
                case 242:
                    shift = 162;
                    break;
                case 243:
                    shift = 182;
                    break;
                case 244:
                    shift = 122;
                    break;
                case 245:
                    shift = 1;
                    break;
                case 246:
                    shift = 164;
                    break;
                case 247:
                    shift = 178;
                    break;
                case 248:
                    shift = 133;
                    break;
                case 249:
                    shift = 67;
                    break;
                case 250:
                    shift = 100;
                    break;
                case 251:
                    shift = 221;
                    break;
                case 252:
                    shift = 201;
                    break;
                case 253:
                    shift = 45;
                    break;
                case 254:
                    shift = 207;
                    break;
                default:
                    shift = 110;
                    break;
            }
            int offset = shift;
            int mixed;
            // Even key: low byte of salt ^ key minus the offset, wrapped into 0 to 255, so 10 - 30
            // becomes 236.
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Odd key: the second byte of salt ^ key minus the same offset, wrapped the same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, so each character depends on the
            // earlier characters of the same parity.
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int pos = i;
                char ch = chars[pos];
                if (parity == 0) {
                    chars[pos] = (char) (ch ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and XORed with the character
                    // just decoded; for example 0x01 rotates to 0x20.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[pos] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning means repeated requests for a slot return one shared String instance.
            STRING_CACHE[position] = new String(chars).intern();
        }
        return STRING_CACHE[position];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked throwables pass through without a
        // declaration; callers write throw rethrow(t) so the compiler treats the call site as a
        // throw.
        throw (T) thrown;
    }
}
