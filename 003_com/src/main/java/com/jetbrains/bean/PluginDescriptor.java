package com.jetbrains.bean;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PluginDescriptor {
    private final String name;
    private final String version;
    private final String vendor;
    private final String path;
    private final List<ParsedEntry> entries;
    private static final String[] decodedStrings;
    private static final String[] decodeCache;

    // Per-position masks used while unpacking the string table
    private static final int[] CHUNK_MASKS = {60, 68, 44, 85, 9, 1, 101};

    // Initial key offsets, selected by the first character of an encoded string
    private static final int[] SHIFT_TABLE = {
            53, 217, 122, 248, 107, 25, 241, 133, 94, 0, 3, 166, 106, 2, 125, 28,
            249, 151, 34, 21, 114, 188, 169, 32, 48, 129, 208, 102, 65, 126, 190, 138,
            45, 202, 59, 207, 62, 197, 237, 36, 69, 95, 209, 30, 239, 1, 78, 250,
            186, 153, 64, 29, 179, 150, 116, 232, 143, 210, 211, 104, 61, 147, 51, 98,
            22, 192, 14, 176, 76, 137, 46, 236, 115, 20, 70, 145, 130, 13, 55, 93,
            57, 74, 56, 131, 171, 79, 194, 39, 142, 222, 219, 110, 152, 80, 158, 111,
            165, 189, 127, 201, 90, 63, 40, 231, 92, 216, 187, 44, 24, 72, 120, 119,
            178, 103, 245, 37, 7, 244, 38, 19, 6, 173, 27, 144, 220, 71, 247, 230,
            162, 199, 140, 168, 35, 124, 134, 77, 229, 23, 17, 164, 252, 156, 87, 88,
            11, 149, 60, 108, 200, 58, 52, 86, 121, 228, 218, 141, 96, 113, 148, 238,
            75, 31, 206, 41, 193, 184, 33, 132, 91, 159, 66, 177, 112, 204, 226, 5,
            172, 234, 240, 8, 99, 49, 170, 253, 161, 215, 235, 227, 154, 160, 82, 146,
            246, 224, 68, 26, 233, 97, 185, 163, 191, 242, 251, 117, 175, 67, 213, 101,
            128, 196, 157, 9, 109, 243, 182, 47, 136, 205, 223, 155, 181, 73, 135, 84,
            15, 183, 225, 118, 139, 42, 50, 174, 89, 4, 212, 254, 85, 255, 105, 180,
            43, 203, 16, 195, 83, 10, 214, 221, 81, 18, 198, 12, 167, 123, 54, 100
    };

    static {
        // Two blobs, each a sequence of chunks; every chunk after the first is preceded by its length
        String[] strings = new String[15];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\b';
        int position = -1;
        int blobKey = 96;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (blobKey ^ CHUNK_MASKS[index % 7]));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            lastBlob = true;
            blob = "";
            blobLength = "".length();
            chunkLength = '%';
            position = -1;
            blobKey = 71;
        }
        decodedStrings = strings;
        decodeCache = new String[15];
    }

    private PluginDescriptor(String name, String version, String vendor, String path, List<ParsedEntry> entries) {
        this.name = name;
        this.version = version;
        this.vendor = vendor;
        this.path = path;
        this.entries = Collections.unmodifiableList(entries);
    }

    private static List<ParsedEntry> parseEntries(long key, NodeList nodes) {
        try {
            String[] flags = StringTable.getFlags();
            List<ParsedEntry> entries = new ArrayList<>();
            int index = 0;
            while (index < nodes.getLength()) {
                Node node = nodes.item(index);
                if (flags == null) {
                    break;
                }
                if (node instanceof Element) {
                    Element element = (Element) node;
                    if (decodeString(-1488299850 - -22834, 1488299850 - 27799, (int) key)
                            .equalsIgnoreCase(element.getTagName())) {
                        String enabled = element.getAttribute(decodeString(-1488299850 - -22835,
                                -1488299850 - -(char) -28284, (int) key));
                        String entryName;
                        if (enabled != null && key <= 0L) {
                            entryName = enabled;
                        } else if (enabled == null || enabled.isEmpty() || Boolean.parseBoolean(enabled)) {
                            entryName = element.getAttribute(decodeString(-1488299850 - -22836,
                                    -1488299850 - -26851, (int) key));
                        } else {
                            index++;
                            continue;
                        }
                        String lastValue = element.getAttribute(decodeString(-1488299850 - -22837,
                                -1488299850 - -23744, (int) key));
                        // A non-positive key never advances past this node
                        if (key <= 0L) {
                            continue;
                        }
                        if (entryName != null && lastValue != null) {
                            entries.add(new ParsedEntry(entryName,
                                    element.getAttribute(decodeString(-1488299850 - -22838,
                                            -1488299850 - -(char) -30528, (int) key)),
                                    element.getAttribute(decodeString(-1488299850 - -22839,
                                            1488299850 - (char) -26458, (int) key)),
                                    lastValue));
                        }
                    }
                }
                index++;
            }
            return entries;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static PluginDescriptor parse(NodeList nodes, long key) throws Exception {
        try {
            long textKey = key ^ 0x30c6b0b4a49eL;
            long entriesKey = key ^ 0x792d4c66e4beL;
            String name = null;
            String version = null;
            String[] flags = StringTable.getFlags();
            String vendor = null;
            String path = null;
            List entries = null;
            if (flags == null) {
                throw new Exception(decodeString(-349432620 - -16516, 349432620 - 11934, (int) key));
            }
            int index = 0;
            while (index < nodes.getLength()) {
                Node node = nodes.item(index);
                // A negative key never advances past the current node
                if (key < 0L) {
                    continue;
                }
                if (node instanceof Element) {
                    Element element = (Element) node;
                    String tagName = element.getTagName();
                    boolean matches = decodeString(-349432620 - -16508, -349432620 - -1321, (int) key)
                            .equalsIgnoreCase(tagName);
                    if (key > 0L) {
                        if (matches) {
                            Object[] arguments = ReflectionBridge.packArguments(textKey, element);
                            Method method = ReflectionBridge.resolveMethod(-2238032902990863356L, key);
                            try {
                                name = (String) method.invoke(null, arguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            index++;
                            continue;
                        }
                        matches = decodeString(-349432620 - -16509, 349432620 - 11620, (int) key)
                                .equalsIgnoreCase(tagName);
                    }
                    if (matches) {
                        Object[] arguments = ReflectionBridge.packArguments(textKey, element);
                        Method method = ReflectionBridge.resolveMethod(-2238032902990863356L, key);
                        try {
                            version = (String) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        index++;
                        continue;
                    }
                    matches = decodeString(-349432620 - -16522, 349432620 - 21070, (int) key)
                            .equalsIgnoreCase(tagName);
                    if (matches) {
                        Object[] arguments = ReflectionBridge.packArguments(textKey, element);
                        Method method = ReflectionBridge.resolveMethod(-2238032902990863356L, key);
                        try {
                            vendor = (String) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        index++;
                        continue;
                    }
                    matches = decodeString(-349432620 - -16523, -349432620 - 2237, (int) key)
                            .equalsIgnoreCase(tagName);
                    if (matches) {
                        Object[] arguments = ReflectionBridge.packArguments(textKey, element);
                        Method method = ReflectionBridge.resolveMethod(-2238032902990863356L, key);
                        try {
                            path = (String) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        index++;
                        continue;
                    }
                    matches = decodeString(-349432620 - -16520, -349432620 - -907, (int) key)
                            .equalsIgnoreCase(tagName);
                    if (matches) {
                        Object[] arguments = ReflectionBridge.packArguments(entriesKey, element.getChildNodes());
                        Method method = ReflectionBridge.resolveMethod(-2238093751338739668L, key);
                        try {
                            entries = (List) method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                index++;
            }

            if (key < 0L) {
                throw new Exception(decodeString(-349432620 - -16519, 349432620 - 17499, (int) key));
            }
            if (name == null) {
                throw new Exception(decodeString(-349432620 - -16521, -349432620 - -27166, (int) key));
            }
            if (version == null) {
                throw new Exception(decodeString(-349432620 - -16518, -349432620 - -24313, (int) key));
            }
            if (vendor == null) {
                throw new Exception(decodeString(-349432620 - -16519, 349432620 - 17499, (int) key));
            }
            if (path == null) {
                throw new Exception(decodeString(-349432620 - -16516, 349432620 - 11934, (int) key));
            }
            return new PluginDescriptor(name, version, vendor, path, entries);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String readText(long key, Element element) {
        try {
            String[] flags = StringTable.getFlags();
            Node firstChild = element.getFirstChild();
            if (flags == null) {
                return firstChild.getNodeValue();
            }
            String text = firstChild == null ? null : firstChild.getNodeValue();
            return text != null ? text.trim() : null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getVersion(long key) {
        try {
            return (String) ReflectionBridge.resolveField(-3543453458635094392L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getName(long key) {
        try {
            return (String) ReflectionBridge.resolveField(8512772769919384435L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getVendor(int high, short middle, short low) {
        try {
            return (String) ReflectionBridge.resolveField(-7278165511995781159L,
                    (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getPath(long key) {
        try {
            return (String) ReflectionBridge.resolveField(3468331895211230448L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public List<ParsedEntry> getEntries(long key) {
        try {
            return (List) ReflectionBridge.resolveField(7150899857920722758L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffffb0c2) & 0xffff;
        if (decodeCache[index] == null) {
            char[] chars = decodedStrings[index].toCharArray();
            int shift = SHIFT_TABLE[chars[0] & 0xff];
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodeCache[index] = new String(chars).intern();
        }
        return decodeCache[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
