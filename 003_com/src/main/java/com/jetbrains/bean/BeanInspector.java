/*
 * Builds per-class lists of bean properties with java.beans.Introspector, caches them, and uses
 * them to render an object as its class's simple name followed by name and value pairs. A static
 * initializer unpacks two packed sources into a table of encoded strings. decodeString turns table
 * entries into plain strings on demand and memoizes them; those strings supply the excluded
 * property names, the method name findHandle looks up and the separators in describe's output.
 * getProperties filters descriptors through isExcluded and stores each list in propertyCache.
 * describe reads every property through its accessor and formats the value with a cached
 * String-to-String MethodHandle when the class has one, else with String.valueOf. The long
 * encodingId passed along each call is XORed with a constant at every hop to derive the value the
 * callee receives.
 */
package com.jetbrains.bean;

import java.beans.Introspector;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * Every member is static, so both caches and the decoded-string table are shared by all callers
 * and threads for the life of the class.
 */
public class BeanInspector {
    /**
     * getProperties checks this map and then puts into it as two separate steps, so two threads
     * can both build a list for one class and the later put wins. Callers get the cached list
     * object itself, so a change made to a returned list is seen by later calls.
     */
    private static final ConcurrentHashMap<Class, List<BeanProperty>> propertyCache = new ConcurrentHashMap<>();
    /**
     * Holds a handle only after findVirtual succeeds, and a ConcurrentHashMap cannot store null,
     * so a class without the method is looked up again on every findHandle call.
     */
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache = new ConcurrentHashMap<>();

    // Property names that are left out of the property lists
    private static Set<String> excludedNames;

    // String table; entries are decoded on first use by decodeString
    private static final String[] encodedStrings;
    /**
     * Parallel to encodedStrings by index; a null slot means that entry has not been decoded yet,
     * and a filled slot is returned as is from then on.
     */
    private static final String[] decodedStrings;

    static {
        // Only the low 32 bits matter, because the value is cast to int wherever it is passed as
        // the key to decodeString.
        long stringKey = 14571315553158L;
        // The count advances once per chunk across both sources, so together they must yield at
        // most 10 chunks, or the store into this array throws ArrayIndexOutOfBoundsException.
        String[] table = new String[10];
        int count = 0;
        // Two packed sources: the first chunk length is given, every later chunk is prefixed by its length
        String[] packed = {"", ""};
        // Both arrays are indexed by the source number, giving each source its own first-chunk
        // length and its own XOR key.
        int[] firstChunkLengths = {22, 7};
        int[] xorKeys = {42, 121};
        for (int part = 0; part < packed.length; part++) {
            String source = packed[part];
            int length = source.length();
            int chunkLength = firstChunkLengths[part];
            // Starting at -1 lets the pre-increment at the top of the loop begin the first chunk
            // at position 0. For every later chunk the same increment steps past the length
            // character that prefixes it.
            int index = -1;
            while (true) {
                index++;
                // Trace with a first chunk of 22: index becomes 0 and characters 0 through 21 are
                // taken. index then grows to 22, the character at 22 gives the next length L, and
                // the next pass takes characters 23 up to 23 plus L.
                char[] chars = source.substring(index, index + chunkLength).toCharArray();
                int pos = 0;
                do {
                    int mask;
                    // The mask repeats with period 7 over the position inside the chunk, so
                    // position 8 uses the same mask, 113, as position 1.
                    switch (pos % 7) {
                        case 0:
                            mask = 2;
                            break;
                        case 1:
                            mask = 113;
                            break;
                        case 2:
                            mask = 83;
                            break;
                        case 3:
                            mask = 48;
                            break;
                        case 4:
                            mask = 82;
                            break;
                        case 5:
                            mask = 103;
                            break;
                        default:
                            mask = 82;
                            break;
                    }
                    // Each character is XORed with the source's key combined with the position
                    // mask, so one chunk can be undone only with both values.
                    chars[pos] = (char) (chars[pos] ^ (xorKeys[part] ^ mask));
                    pos++;
                } while (pos < chars.length);
                // Chunks are interned as they are stored, so equal entries share one String
                // instance.
                table[count++] = new String(chars).intern();
                // index now points at the length prefix of the next chunk; reaching or passing the
                // end of the source finishes that source.
                if ((index += chunkLength) >= length) {
                    break;
                }
                chunkLength = source.charAt(index);
            }
        }
        // Decoding reads only from this table, so it has to be assigned before the decodeString
        // calls below run.
        encodedStrings = table;
        // Sized to match the table, since decodeString uses the same index for both arrays.
        decodedStrings = new String[10];
        // The six excluded names are decoded here while the class is initialized; the HashSet
        // drops any duplicates among them.
        excludedNames = new HashSet<>(Arrays.asList(
                decodeString(1508484630 + 18556, -1508484630 - -3808, (int) stringKey),
                decodeString(1508484630 + 18557, -1508484630 - 19327, (int) stringKey),
                decodeString(1508484630 + 18554, 1508484630 + 7527, (int) stringKey),
                decodeString(1508484630 + 18555, 1508484630 - 8823, (int) stringKey),
                decodeString(1508484630 + 18568, 1508484630 + 11532, (int) stringKey),
                decodeString(1508484630 + 18569, -1508484630 - 8617, (int) stringKey)));
    }

    /**
     * Return collections of properties for a given class.
     * Property is a set of a getter method and a setter method.
     */
    public static List getProperties(Class model, long encodingId) {
        // A class seen before returns at once, without introspecting again and without using
        // encodingId.
        var cached = propertyCache.get(model);
        if (cached != null) {
            return cached;
        }

        // The incoming id is XORed with a constant before buildProperties derives its own values
        // from it.
        var result = buildProperties(encodingId ^ 0x18eeebd67dbL, model);
        
        propertyCache.put(model,result);
        return result;
    }

    private static List buildProperties(long encodingId, Class model) {
        var properties = new ArrayList();
        // propertyKey is split three ways for each BeanProperty: the high 32 bits as an int, bits
        // 16 to 31 as a short, and the low 16 bits as a short. For example, 0x0000000100020003
        // gives 1, 2 and 3.
        long propertyKey = encodingId ^ 0x7d59a7330b37L;
        try {
            // getBeanInfo also reports inherited properties, including the one that comes from
            // Object.getClass, so excludedNames is the only filter. Read or write methods are null
            // for write-only or read-only properties, and they are passed to BeanProperty
            // unchanged.
            for (java.beans.PropertyDescriptor pd : Introspector.getBeanInfo(model).getPropertyDescriptors()) {
                String name = pd.getName();

                // A true result means the name is in excludedNames, and such a property is left
                // out of the list.
                var isDomainEntity = isExcluded(name, encodingId ^ 0xac968ecbb21L);
                if (!isDomainEntity) {
                    properties.add(new BeanProperty(name, (int)(propertyKey >>> 32),
                            pd.getPropertyType(), pd.getReadMethod(), (short)(propertyKey << 32 >>> 48),
                            pd.getWriteMethod(), (short)(propertyKey << 48 >>> 48)));
                }
            }
            return properties;
        }
        catch (Exception e) {
            // Introspection failures, such as IntrospectionException, reach the caller unchecked,
            // and nothing is cached for that class.
            throw new RuntimeException(e);
        }
    }

    /**
     * Only set membership decides the result; encodingId has no effect here.
     */
    public static boolean isExcluded(String name, long encodingId) {
        return excludedNames.contains(name);
    }

    /**
     * Finds a virtual method of the model class that takes and returns a String; null when there is none.
     */
    @Nullable
    private static MethodHandle findHandle(long encodingId, Class model) throws NoSuchMethodException, IllegalAccessException {
        // The check and the put are separate steps, so concurrent first calls for one class may
        // each run findVirtual; the later put wins.
        if (!handleCache.containsKey(model)) {
            var lookup = MethodHandles.lookup();
            try {
                // The method name comes from the string table; encodingId is cast to int and used
                // as the decoding key.
                String methodName = decodeString(1064550540 - (char) -14527, -1064419470 + -(char) -9164, (int) encodingId);
                // The empty Class array adds no parameters, so the type is one String argument
                // returning String. The lookup is this class's own, so methods BeanInspector
                // cannot access fail with IllegalAccessException.
                var handle = lookup.findVirtual(model, methodName, MethodType.methodType(String.class, String.class, new Class[]{}));
                handleCache.put(model, handle);
            }
            catch (ReflectiveOperationException e) {
                // NoSuchMethodException and IllegalAccessException are both
                // ReflectiveOperationExceptions, so either one ends in null, and the miss is not
                // cached.
                return null;
            }
        }
        return handleCache.get(model);
    }

    /**
     * Simple function to get something resembling human-readable content of a bean object.
     */

    public static String describe(long encodingId, Object object) {
        StringBuilder sb = new StringBuilder();
        Class klass = object.getClass();
        sb.append(klass.getSimpleName()).append("");
        boolean firstElement = true;

        // The property list is cached per class, so every describe call after the first for a
        // class skips introspection.
        var properties = getProperties(klass, encodingId ^ 0x723bf3ef8131L);

        for (Object item : properties) {
            // getProperties returns a raw List, so each element is cast back to BeanProperty
            // before use.
            var property = (BeanProperty) item;
            try {
                String name = property.getName(encodingId ^ 0xd75127d0617L);
                Method accessor = property.getAccessor(encodingId ^ 0x47b729fd02c2L);
                // The getter is always called, even when the printed value later comes from the
                // MethodHandle. A getter that throws arrives as InvocationTargetException, which
                // the first catch handles.
                Object rawValue = accessor.invoke(object);

                String value;
                // When the accessor carries Marker, its actual value never reaches the output:
                // null becomes the empty string, and any value with non-empty text is replaced by
                // one fixed string from the table.
                Marker justHereMarkerAvoidNpeJustInCase = accessor.getAnnotation(Marker.class);
                if (justHereMarkerAvoidNpeJustInCase != null) {
                    value = rawValue == null ? "" : rawValue.toString();
                    value = value.isEmpty() ? "" : decodeString(2099348190 - (char) -26872,
                            -2099348190 - -(char) -25538, (int) encodingId);
                } else {
                    // findHandle is called once per property, so a class without the method
                    // repeats the failed lookup for every property.
                    MethodHandle mh = findHandle(encodingId ^ 0x48f74252129cL, klass);
                    if (mh != null) {
                        // bindTo fixes the object as the receiver, and the property name is the
                        // one argument, so that method decides the text for every unmarked
                        // property. A result that is not a String fails the cast with
                        // ClassCastException.
                        value = (String) mh.bindTo(object).invokeWithArguments(name);
                    }
                    else {
                        // String.valueOf turns a null getter result into the text null instead of
                        // throwing.
                        value = String.valueOf(rawValue);
                    }
                }

                // firstElement is cleared only after a pair is appended, so a property skipped by
                // the reflective catch never leaves a separator before the first printed pair.
                if (!firstElement) {
                    sb.append(decodeString(2099348190 - (char) -26871, -2099348190 - -(char) -246, (int) encodingId));
                }

                // Each pair is the property name, a separator from the string table, then the
                // value text.
                sb.append(name).append(decodeString(2099348190 - (char) -26870, 2099348190 - (char) -23257, (int) encodingId))
                        .append(value).append("");
                firstElement = false;
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // A reflective failure prints a stack trace and skips only this property; the rest
                // are still described.
                reflectiveOperationException.printStackTrace();
            }
            catch (Throwable throwable) {
                // Any other Throwable, including one thrown through the MethodHandle, ends
                // describe with an unchecked exception, and the partly built text is discarded.
                throw new RuntimeException(throwable);
            }
        }
        sb.append("");
        return sb.toString();
    }

    /**
     * Both id and seed are combined with key: id picks the table slot and seed picks the starting
     * keys. Results are memoized by slot only.
     */
    private static String decodeString(int id, int seed, int key) {
        // The slot is the low 16 bits of id XOR key XOR a constant, and it must land in 0 to 9, or
        // the array access throws.
        int index = (id ^ key ^ 0xffff8d10) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int mask;
            // The low 8 bits of the entry's first character pick one of 256 masks from this
            // substitution table, and 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0: mask = 195; break;
                case 1: mask = 127; break;
                case 2: mask = 20; break;
                case 3: mask = 2; break;
                case 4: mask = 115; break;
                case 5: mask = 121; break;
                case 6: mask = 178; break;
                case 7: mask = 93; break;
                case 8: mask = 250; break;
                case 9: mask = 223; break;
                case 10: mask = 29; break;
                case 11: mask = 3; break;
                case 12: mask = 159; break;
                case 13: mask = 11; break;
                case 14: mask = 201; break;
                case 15: mask = 43; break;
                case 16: mask = 192; break;
                case 17: mask = 239; break;
                case 18: mask = 200; break;
                case 19: mask = 163; break;
                case 20: mask = 54; break;
                case 21: mask = 132; break;
                case 22: mask = 150; break;
                case 23: mask = 89; break;
                case 24: mask = 234; break;
                case 25: mask = 53; break;
                case 26: mask = 205; break;
                case 27: mask = 73; break;
                case 28: mask = 95; break;
                case 29: mask = 33; break;
                case 30: mask = 42; break;
                case 31: mask = 220; break;
                case 32: mask = 231; break;
                case 33: mask = 186; break;
                case 34: mask = 172; break;
                case 35: mask = 251; break;
                case 36: mask = 167; break;
                case 37: mask = 111; break;
                case 38: mask = 177; break;
                case 39: mask = 235; break;
                case 40: mask = 71; break;
                case 41: mask = 15; break;
                case 42: mask = 129; break;
                case 43: mask = 238; break;
                case 44: mask = 21; break;
                case 45: mask = 165; break;
                case 46: mask = 226; break;
                case 47: mask = 171; break;
                case 48: mask = 221; break;
                case 49: mask = 184; break;
                case 50: mask = 91; break;
                case 51: mask = 187; break;
                case 52: mask = 155; break;
                case 53: mask = 39; break;
                case 54: mask = 224; break;
                case 55: mask = 173; break;
                case 56: mask = 60; break;
                case 57: mask = 18; break;
                case 58: mask = 237; break;
                case 59: mask = 151; break;
                case 60: mask = 34; break;
                case 61: mask = 191; break;
                case 62: mask = 12; break;
                case 63: mask = 162; break;
                case 64: mask = 204; break;
                case 65: mask = 149; break;
                case 66: mask = 37; break;
                case 67: mask = 175; break;
                case 68: mask = 102; break;
                case 69: mask = 17; break;
                case 70: mask = 208; break;
                case 71: mask = 117; break;
                case 72: mask = 105; break;
                case 73: mask = 74; break;
                case 74: mask = 36; break;
                case 75: mask = 160; break;
                case 76: mask = 16; break;
                case 77: mask = 156; break;
                case 78: mask = 161; break;
                case 79: mask = 48; break;
                case 80: mask = 128; break;
                case 81: mask = 169; break;
                case 82: mask = 5; break;
                case 83: mask = 66; break;
                case 84: mask = 245; break;
                case 85: mask = 30; break;
                case 86: mask = 154; break;
                case 87: mask = 210; break;
                case 88: mask = 1; break;
                case 89: mask = 179; break;
                case 90: mask = 57; break;
                case 91: mask = 254; break;
                case 92: mask = 79; break;
                case 93: mask = 8; break;
                case 94: mask = 51; break;
                case 95: mask = 99; break;
                case 96: mask = 13; break;
                case 97: mask = 25; break;
                case 98: mask = 68; break;
                case 99: mask = 45; break;
                case 100: mask = 38; break;
                case 101: mask = 133; break;
                case 102: mask = 190; break;
                case 103: mask = 83; break;
                case 104: mask = 69; break;
                case 105: mask = 26; break;
                case 106: mask = 180; break;
                case 107: mask = 174; break;
                case 108: mask = 55; break;
                case 109: mask = 119; break;
                case 110: mask = 198; break;
                case 111: mask = 146; break;
                case 112: mask = 109; break;
                case 113: mask = 46; break;
                case 114: mask = 0; break;
                case 115: mask = 96; break;
                case 116: mask = 244; break;
                case 117: mask = 40; break;
                case 118: mask = 98; break;
                case 119: mask = 125; break;
                case 120: mask = 130; break;
                case 121: mask = 75; break;
                case 122: mask = 7; break;
                case 123: mask = 97; break;
                case 124: mask = 152; break;
                case 125: mask = 202; break;
                case 126: mask = 70; break;
                case 127: mask = 62; break;
                case 128: mask = 219; break;
                case 129: mask = 131; break;
                case 130: mask = 185; break;
                case 131: mask = 240; break;
                case 132: mask = 143; break;
                case 133: mask = 10; break;
                case 134: mask = 199; break;
                case 135: mask = 230; break;
                case 136: mask = 27; break;
                case 137: mask = 77; break;
                case 138: mask = 110; break;
                case 139: mask = 116; break;
                case 140: mask = 153; break;
                case 141: mask = 157; break;
                case 142: mask = 225; break;
                case 143: mask = 134; break;
                case 144: mask = 122; break;
                case 145: mask = 229; break;
                case 146: mask = 58; break;
                case 147: mask = 253; break;
                case 148: mask = 247; break;
                case 149: mask = 92; break;
                case 150: mask = 103; break;
                case 151: mask = 242; break;
                case 152: mask = 218; break;
                case 153: mask = 19; break;
                case 154: mask = 107; break;
                case 155: mask = 61; break;
                case 156: mask = 126; break;
                case 157: mask = 6; break;
                case 158: mask = 104; break;
                case 159: mask = 137; break;
                case 160: mask = 108; break;
                case 161: mask = 9; break;
                case 162: mask = 78; break;
                case 163: mask = 64; break;
                case 164: mask = 227; break;
                case 165: mask = 50; break;
                case 166: mask = 216; break;
                case 167: mask = 100; break;
                case 168: mask = 170; break;
                case 169: mask = 214; break;
                case 170: mask = 112; break;
                case 171: mask = 87; break;
                case 172: mask = 241; break;
                case 173: mask = 124; break;
                case 174: mask = 31; break;
                case 175: mask = 233; break;
                case 176: mask = 197; break;
                case 177: mask = 144; break;
                case 178: mask = 80; break;
                case 179: mask = 101; break;
                case 180: mask = 123; break;
                case 181: mask = 14; break;
                case 182: mask = 41; break;
                case 183: mask = 86; break;
                case 184: mask = 56; break;
                case 185: mask = 222; break;
                case 186: mask = 189; break;
                case 187: mask = 84; break;
                case 188: mask = 120; break;
                case 189: mask = 118; break;
                case 190: mask = 88; break;
                case 191: mask = 32; break;
                case 192: mask = 183; break;
                case 193: mask = 168; break;
                case 194: mask = 136; break;
                case 195: mask = 193; break;
                case 196: mask = 148; break;
                case 197: mask = 147; break;
                case 198: mask = 59; break;
                case 199: mask = 82; break;
                case 200: mask = 215; break;
                case 201: mask = 142; break;
                case 202: mask = 203; break;
                case 203: mask = 217; break;
                case 204: mask = 23; break;
                case 205: mask = 246; break;
                case 206: mask = 181; break;
                case 207: mask = 135; break;
                case 208: mask = 114; break;
                case 209: mask = 206; break;
                case 210: mask = 44; break;
                case 211: mask = 67; break;
                case 212: mask = 194; break;
                case 213: mask = 106; break;
                case 214: mask = 188; break;
                case 215: mask = 140; break;
                case 216: mask = 158; break;
                case 217: mask = 248; break;
                case 218: mask = 145; break;
                case 219: mask = 211; break;
                case 220: mask = 81; break;
                case 221: mask = 213; break;
                case 222: mask = 63; break;
                case 223: mask = 24; break;
                case 224: mask = 72; break;
                case 225: mask = 49; break;
                case 226: mask = 65; break;
                case 227: mask = 176; break;
                case 228: mask = 209; break;
                case 229: mask = 28; break;
                case 230: mask = 22; break;
                case 231: mask = 212; break;
                case 232: mask = 207; break;
                case 233: mask = 113; break;
                case 234: mask = 232; break;
                case 235: mask = 139; break;
                case 236: mask = 164; break;
                case 237: mask = 166; break;
                case 238: mask = 47; break;
                case 239: mask = 4; break;
                case 240: mask = 182; break;
                case 241: mask = 35; break;
                case 242: mask = 85; break;
                case 243: mask = 94; break;
                case 244: mask = 76; break;
                case 245: mask = 52; break;
                case 246: mask = 255; break;
                case 247: mask = 252; break;
                case 248: mask = 243; break;
                case 249: mask = 141; break;
                case 250: mask = 236; break;
                case 251: mask = 228; break;
                case 252: mask = 196; break;
                case 253: mask = 90; break;
                case 254: mask = 138; break;
                default: mask = 249; break;
            }
            // The low byte of seed XOR key starts the even-position key and the second byte starts
            // the odd-position key, each reduced by the mask.
            int combined = seed ^ key;
            int evenKey = (combined & 0xff) - mask;
            // Wraps the difference back into 0 to 255; for example, a low byte of 10 with a mask
            // of 20 gives -10, which becomes 246.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys fed by the decoded characters
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    // After each character is decoded, the key is rotated right by 3 bits within a
                    // byte and XORed with that decoded character. For example, key 1 rotates to
                    // 32, and with a decoded 'A' (65) the next even key is 97.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Because the memo is keyed by slot alone, whichever seed and key first decode a slot
            // fix its cached text for every later call that maps to that slot.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

}
