package com.jetbrains.codeWithMe.certificate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectiveAccess;

public class LicenseInfo {

    private static final String EMPTY_STRING = "";

    private static final CertificateChainBuilder DEFAULT_INSTANCE;

    private static final CertificateChainBuilder FALLBACK_INSTANCE;

    private static final Function<Map<String, JsonElement>, String> productCodeAccessor;
    private static final Function<Map<String, JsonElement>, String> licenseeNameAccessor;
    private static final Function<Map<String, JsonElement>, String> nameAccessor;
    private static final Function<Map<String, JsonElement>, String> organizationAccessor;
    private static final Function<Map<String, JsonElement>, String> emailAccessor;
    private static final Function<Map<String, JsonElement>, Boolean> perpetualAccessor;
    private static final Function<Map<String, JsonElement>, String> planAccessor;
    private static final Function<Map<String, JsonElement>, String> statusAccessor;
    private static final Function<Map<String, JsonElement>, Integer> seatCountAccessor;
    private static final Function<Map<String, JsonElement>, Boolean> autoRenewAccessor;
    private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> productEntriesAccessor;

    private static final Function<Map<String, JsonElement>, String>  typeNameAccessor;
    private static final Function<Map<String, JsonElement>, LocalDate> issueDateAccessor;
    private static final Function<Map<String, JsonElement>, LocalDate> expiryDateAccessor;
    private static final Function<Map<String, JsonElement>, Boolean> trialAccessor;
    private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> productObjectAccessor;
    private static final Function<Map<String, JsonElement>, String> featureAccessor;
    private static final Function<Map<String, JsonElement>, String> versionAccessor;
    private static final Function<Map<String, JsonElement>, String> buildAccessor;

    private final String licenseKey;
    private final Map<String, JsonElement> fieldMap;

    public LicenseInfo(String licenseKey) throws Exception {
        this(licenseKey, false);
    }

    public LicenseInfo(String licenseKey, boolean fallback) throws Exception {
        this.licenseKey = licenseKey;

        String[] parts = licenseKey.split(EMPTY_STRING);
        if (parts.length != 4) {
            throw new ChainBuildException(decodeString(-1825018680 - -(char) -30775, -1825018680 - -5329, (int) 44154088785594L));
        }

        JsonElement payload = Json.Default.parseToJsonElement(decodeLicensePayload(parts[1], parts[2], parts[3], fallback));
        if (!(payload instanceof JsonObject)) {
            throw new ChainBuildException(decodeString(-1825018680 - -(char) -30776, 1825018680 - (char) -31492, (int) 44154088785594L));
        }
        fieldMap = (JsonObject)payload;
        if (!parts[0].equals(getProductCode())) {
            throw new ChainBuildException(decodeString(-1825018680 - -(char) -30773, -1825018680 - -9444, (int) 44154088785594L));
        }
    }

    /**
     * Parses {@code single} and returns it if one of its product codes is contained in {@code prioList}.
     *
     * @param single   the license key to parse
     * @param prioList accepted product codes
     * @return the parsed license, or {@code null} if none matched or the key could not be parsed
     */
    public static LicenseInfo findMatchingLicense(String single, Iterable<String> prioList) {
        try {
            if (single != null) {
                Object[] addArgs = ReflectiveAccess.args(prioList, new HashSet<String>());
                Method addAll = ReflectiveAccess.findMethod(2933621910519776891L, 48954194930652L);
                HashSet<String> shortIDs;
                try {
                    shortIDs = (HashSet<String>) addAll.invoke(null, addArgs);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getTargetException());
                }
                if (!shortIDs.isEmpty()) {
                    LicenseInfo licenseInfo = new LicenseInfo(single);
                    for (String elem : licenseInfo.getProductCodes()) {
                        if (shortIDs.contains(elem)) {
                            return licenseInfo;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // an invalid license matches nothing
        }
        return null;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    @Nullable
    public String getProductCode() {
        return productCodeAccessor.apply(fieldMap);
    }

    @Nullable
    public String getLicenseeName() {
        return licenseeNameAccessor.apply(fieldMap);
    }

    @Nullable
    public String getEmail() {
        return emailAccessor.apply(fieldMap);
    }

    @Nullable
    public String getOrganization() {
        return organizationAccessor.apply(fieldMap);
    }

    @Nullable
    public String getPlan() {
        return planAccessor.apply(fieldMap);
    }

    public boolean isPerpetual() {
        return Boolean.TRUE.equals(perpetualAccessor.apply(fieldMap));
    }

    public boolean isAutoRenew() {
        return Boolean.TRUE.equals(autoRenewAccessor.apply(fieldMap));
    }

    @Nullable
    public String getStatus() {
        return statusAccessor.apply(fieldMap);
    }

    @Nullable
    public String getName() {
        return nameAccessor.apply(fieldMap);
    }

    public int getSeats() {
        Integer value = seatCountAccessor.apply(fieldMap);
        return value != null ? value : 0;
    }

    @NotNull
    public Iterable<String> getProductCodes() {
        try {
            Object[] transformArgs = ReflectiveAccess.args(productEntriesAccessor.apply(fieldMap), productCodeAccessor);
            Method transform = ReflectiveAccess.findMethod(7726892134470183178L, 17403969038421L);
            Object codes;
            try {
                codes = transform.invoke(null, transformArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectiveAccess.args(codes, (Predicate<String>) Objects::nonNull);
            Method filter = ReflectiveAccess.findMethod(7726943591038218375L, 17403969038421L);
            try {
                return (Iterable<String>) filter.invoke(null, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Nullable
    public LocalDate getDate(String typeName) {
        return issueDateAccessor.apply(findProductEntry(typeName));
    }

    @Nullable
    public LocalDate getExpiryDate(String typeName) {
        return expiryDateAccessor.apply(findProductEntry(typeName));
    }

    public boolean hasFeature(String productCode) {
        return Boolean.TRUE.equals(trialAccessor.apply(findProductEntry(productCode)));
    }

    public boolean isExpired(String typeName) {
        Map<String, JsonElement> productEntry = findProductEntry(typeName);
        if (productEntry.isEmpty()) return true;
        LocalDate expiryDate = expiryDateAccessor.apply(productEntry);
        if (expiryDate == null) return false;
        LocalDate today = LocalDate.now();
        return expiryDate.isBefore(today) && expiryDate.plusDays(1 + getSeats()).isBefore(today);
    }

    public int getIntField(String name) {
        try {
            String value = resolveField(name, decodeString(-300674580 + -(char) -28425, 300674580 + 28570, (int) 121758328582877L));
            return value != null ? Integer.parseInt(value) : -1;
        }
        catch (NumberFormatException e) {
            return -1;
        }
    }

    @Nullable
    public Boolean getBooleanField(String name) {
        Map<String, JsonElement> productObject = productObjectAccessor.apply(findProductEntry(name));
        String value = productCodeAccessor.apply(productObject);
        return value != null ? Boolean.parseBoolean(value) : null;
    }

    @Nullable
    public String getStringField(String name) {
        return productCodeAccessor.apply(productObjectAccessor.apply(findProductEntry(name)));
    }

    @Nullable
    public String resolveField(String typeNameOrEquivalent, String propertyName) {
        Function<Map<String, JsonElement>, String> productCode = decodeString(-1137425460 - -10585, 1137425460 + 12801, (int) 122901626593034L).equals(propertyName)
                ? productCodeAccessor
                : stringFieldAccessor(propertyName);
        return productCode.apply(productObjectAccessor.apply(findProductEntry(typeNameOrEquivalent)));
    }

    @NotNull
    private Map<String, JsonElement> findProductEntry(String typeNameOrEquivalent) {
        for (Map<String, JsonElement> map : productEntriesAccessor.apply(fieldMap)) {
            if (typeNameOrEquivalent.equals(productCodeAccessor.apply(map))) {
                return map;
            }
        }
        return Collections.emptyMap();
    }

    private static String decodeLicensePayload(String keyPart, String signaturePart, String certificatePart, boolean fallback) throws Exception {
        try {
            SignatureVerifier signatureVerifier = new SignatureVerifier();

            CertificateChainBuilder chainBuilder = fallback ? FALLBACK_INSTANCE : DEFAULT_INSTANCE;
            Method convertToBytes = ReflectiveAccess.findMethod(6709212016630089639L, 3784582520435L);
            byte[] certificateBytes;
            try {
                certificateBytes = (byte[]) convertToBytes.invoke(null, ReflectiveAccess.args(certificatePart));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ChainResult chainPath = chainBuilder.buildPath(certificateBytes, Collections.emptySet(), false);
            signatureVerifier.displayChain(chainPath.getChain());

            byte[] licensePayload;
            try {
                licensePayload = (byte[]) convertToBytes.invoke(null, ReflectiveAccess.args(keyPart));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            signatureVerifier.acceptMessageBytes(licensePayload, 0, licensePayload.length);
            byte[] signatureBytes;
            try {
                signatureBytes = (byte[]) convertToBytes.invoke(null, ReflectiveAccess.args(signaturePart));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (signatureVerifier.verifySignature(signatureBytes)) {
                return new String(licensePayload, StandardCharsets.UTF_8);
            }
            throw new ChainBuildException(decodeString(-716297550 - 32341, 716297550 + (char) -22256, (int) 3784582520435L));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Function<Map<String, JsonElement>, Integer> intFieldAccessor(String fieldName) {
        return fieldAccessor(fieldName, element -> {
            if (!(element instanceof JsonPrimitive) || ((JsonPrimitive)element).isString()) {
                return null;
            }
            try {
                return Integer.parseInt(((JsonPrimitive)element).getContent());
            } catch (NumberFormatException nfex) {
                return null;
            }
        });
    }

    private static Function<Map<String, JsonElement>, String> stringFieldAccessor(String fieldName) {
        return fieldAccessor(fieldName, element -> element instanceof JsonPrimitive && ((JsonPrimitive)element).isString()
                ? ((JsonPrimitive)element).getContent() : null);
    }

    private static Function<Map<String, JsonElement>, Boolean> booleanFieldAccessor(String fieldName) {
        return fieldAccessor(fieldName, element -> element instanceof JsonPrimitive ?
                (((JsonPrimitive)element).isString() ? null : Boolean.parseBoolean(((JsonPrimitive)element).getContent())) : null);
    }

    private static Function<Map<String, JsonElement>, LocalDate> dateFieldAccessor(String fieldName) {
        return fieldAccessor(fieldName, el -> el instanceof JsonPrimitive && ((JsonPrimitive)el).isString()
                ? parseDate(((JsonPrimitive)el).getContent()) : null);
    }

    @Nullable
    public static LocalDate parseDate(@NotNull String content) {
        try {
            return LocalDate.parse(content);
        }
        catch (DateTimeParseException ex) {
            return null;
        }
    }

    private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> productListAccessor(String fieldName) {
        return fieldAccessor(fieldName, element -> {
            if (!(element instanceof JsonArray)) {
                return Collections.emptyList();
            }
            try {
                // keeps only the array entries that are JSON objects
                Object[] transformArgs = ReflectiveAccess.args((JsonArray) element,
                        (Function<JsonElement, JsonObject>) entry -> entry instanceof JsonObject ? (JsonObject) entry : null);
                Method transform = ReflectiveAccess.findMethod(-8685948951905434300L, 52587466228763L);
                Object objects;
                try {
                    objects = transform.invoke(null, transformArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] filterArgs = ReflectiveAccess.args(objects, (Predicate<Map<String, JsonElement>>) Objects::nonNull);
                Method filter = ReflectiveAccess.findMethod(-8685827098137682743L, 52587466228763L);
                try {
                    return (Iterable<Map<String, JsonElement>>) filter.invoke(null, filterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    private static <T> Function<Map<String, JsonElement>, T> fieldAccessor(String fieldName, Function<JsonElement, T> valueFromJsonElement) {
        return map -> valueFromJsonElement.apply(map.get(fieldName));
    }


    private static final String[] decodedStrings;

    private static final String[] decodedStringCache;

    private static String decodeString(int stringIndex, int keyA, int keyB) {
        int idx = (stringIndex ^ keyB ^ 0xfffff22b) & 0xFFFF;
        if (decodedStringCache[idx] == null) {
            char[] chars = decodedStrings[idx].toCharArray();
            int n;
            switch (chars[0] & 0xFF) {
                case 0: {
                    n = 66;
                    break;
                }
                case 1: {
                    n = 42;
                    break;
                }
                case 2: {
                    n = 95;
                    break;
                }
                case 3: {
                    n = 111;
                    break;
                }
                case 4: {
                    n = 158;
                    break;
                }
                case 5: {
                    n = 13;
                    break;
                }
                case 6: {
                    n = 138;
                    break;
                }
                case 7: {
                    n = 196;
                    break;
                }
                case 8: {
                    n = 117;
                    break;
                }
                case 9: {
                    n = 247;
                    break;
                }
                case 10: {
                    n = 234;
                    break;
                }
                case 11: {
                    n = 105;
                    break;
                }
                case 12: {
                    n = 248;
                    break;
                }
                case 13: {
                    n = 68;
                    break;
                }
                case 14: {
                    n = 17;
                    break;
                }
                case 15: {
                    n = 47;
                    break;
                }
                case 16: {
                    n = 4;
                    break;
                }
                case 17: {
                    n = 173;
                    break;
                }
                case 18: {
                    n = 210;
                    break;
                }
                case 19: {
                    n = 157;
                    break;
                }
                case 20: {
                    n = 195;
                    break;
                }
                case 21: {
                    n = 84;
                    break;
                }
                case 22: {
                    n = 142;
                    break;
                }
                case 23: {
                    n = 187;
                    break;
                }
                case 24: {
                    n = 208;
                    break;
                }
                case 25: {
                    n = 0;
                    break;
                }
                case 26: {
                    n = 253;
                    break;
                }
                case 27: {
                    n = 184;
                    break;
                }
                case 28: {
                    n = 163;
                    break;
                }
                case 29: {
                    n = 70;
                    break;
                }
                case 30: {
                    n = 52;
                    break;
                }
                case 31: {
                    n = 226;
                    break;
                }
                case 32: {
                    n = 3;
                    break;
                }
                case 33: {
                    n = 135;
                    break;
                }
                case 34: {
                    n = 79;
                    break;
                }
                case 35: {
                    n = 54;
                    break;
                }
                case 36: {
                    n = 59;
                    break;
                }
                case 37: {
                    n = 97;
                    break;
                }
                case 38: {
                    n = 244;
                    break;
                }
                case 39: {
                    n = 199;
                    break;
                }
                case 40: {
                    n = 211;
                    break;
                }
                case 41: {
                    n = 61;
                    break;
                }
                case 42: {
                    n = 237;
                    break;
                }
                case 43: {
                    n = 159;
                    break;
                }
                case 44: {
                    n = 48;
                    break;
                }
                case 45: {
                    n = 133;
                    break;
                }
                case 46: {
                    n = 110;
                    break;
                }
                case 47: {
                    n = 56;
                    break;
                }
                case 48: {
                    n = 171;
                    break;
                }
                case 49: {
                    n = 72;
                    break;
                }
                case 50: {
                    n = 120;
                    break;
                }
                case 51: {
                    n = 242;
                    break;
                }
                case 52: {
                    n = 218;
                    break;
                }
                case 53: {
                    n = 154;
                    break;
                }
                case 54: {
                    n = 150;
                    break;
                }
                case 55: {
                    n = 254;
                    break;
                }
                case 56: {
                    n = 141;
                    break;
                }
                case 57: {
                    n = 112;
                    break;
                }
                case 58: {
                    n = 38;
                    break;
                }
                case 59: {
                    n = 102;
                    break;
                }
                case 60: {
                    n = 8;
                    break;
                }
                case 61: {
                    n = 58;
                    break;
                }
                case 62: {
                    n = 16;
                    break;
                }
                case 63: {
                    n = 86;
                    break;
                }
                case 64: {
                    n = 252;
                    break;
                }
                case 65: {
                    n = 250;
                    break;
                }
                case 66: {
                    n = 140;
                    break;
                }
                case 67: {
                    n = 30;
                    break;
                }
                case 68: {
                    n = 57;
                    break;
                }
                case 69: {
                    n = 233;
                    break;
                }
                case 70: {
                    n = 10;
                    break;
                }
                case 71: {
                    n = 204;
                    break;
                }
                case 72: {
                    n = 201;
                    break;
                }
                case 73: {
                    n = 213;
                    break;
                }
                case 74: {
                    n = 219;
                    break;
                }
                case 75: {
                    n = 5;
                    break;
                }
                case 76: {
                    n = 235;
                    break;
                }
                case 77: {
                    n = 53;
                    break;
                }
                case 78: {
                    n = 89;
                    break;
                }
                case 79: {
                    n = 41;
                    break;
                }
                case 80: {
                    n = 14;
                    break;
                }
                case 81: {
                    n = 31;
                    break;
                }
                case 82: {
                    n = 83;
                    break;
                }
                case 83: {
                    n = 39;
                    break;
                }
                case 84: {
                    n = 146;
                    break;
                }
                case 85: {
                    n = 151;
                    break;
                }
                case 86: {
                    n = 85;
                    break;
                }
                case 87: {
                    n = 118;
                    break;
                }
                case 88: {
                    n = 203;
                    break;
                }
                case 89: {
                    n = 123;
                    break;
                }
                case 90: {
                    n = 82;
                    break;
                }
                case 91: {
                    n = 179;
                    break;
                }
                case 92: {
                    n = 222;
                    break;
                }
                case 93: {
                    n = 49;
                    break;
                }
                case 94: {
                    n = 228;
                    break;
                }
                case 95: {
                    n = 108;
                    break;
                }
                case 96: {
                    n = 134;
                    break;
                }
                case 97: {
                    n = 46;
                    break;
                }
                case 98: {
                    n = 128;
                    break;
                }
                case 99: {
                    n = 143;
                    break;
                }
                case 100: {
                    n = 90;
                    break;
                }
                case 101: {
                    n = 193;
                    break;
                }
                case 102: {
                    n = 119;
                    break;
                }
                case 103: {
                    n = 98;
                    break;
                }
                case 104: {
                    n = 170;
                    break;
                }
                case 105: {
                    n = 62;
                    break;
                }
                case 106: {
                    n = 215;
                    break;
                }
                case 107: {
                    n = 116;
                    break;
                }
                case 108: {
                    n = 255;
                    break;
                }
                case 109: {
                    n = 148;
                    break;
                }
                case 110: {
                    n = 78;
                    break;
                }
                case 111: {
                    n = 164;
                    break;
                }
                case 112: {
                    n = 12;
                    break;
                }
                case 113: {
                    n = 71;
                    break;
                }
                case 114: {
                    n = 104;
                    break;
                }
                case 115: {
                    n = 6;
                    break;
                }
                case 116: {
                    n = 126;
                    break;
                }
                case 117: {
                    n = 40;
                    break;
                }
                case 118: {
                    n = 20;
                    break;
                }
                case 119: {
                    n = 223;
                    break;
                }
                case 120: {
                    n = 107;
                    break;
                }
                case 121: {
                    n = 29;
                    break;
                }
                case 122: {
                    n = 88;
                    break;
                }
                case 123: {
                    n = 236;
                    break;
                }
                case 124: {
                    n = 115;
                    break;
                }
                case 125: {
                    n = 23;
                    break;
                }
                case 126: {
                    n = 229;
                    break;
                }
                case 127: {
                    n = 175;
                    break;
                }
                case 128: {
                    n = 153;
                    break;
                }
                case 129: {
                    n = 182;
                    break;
                }
                case 130: {
                    n = 232;
                    break;
                }
                case 131: {
                    n = 100;
                    break;
                }
                case 132: {
                    n = 121;
                    break;
                }
                case 133: {
                    n = 124;
                    break;
                }
                case 134: {
                    n = 92;
                    break;
                }
                case 135: {
                    n = 60;
                    break;
                }
                case 136: {
                    n = 37;
                    break;
                }
                case 137: {
                    n = 209;
                    break;
                }
                case 138: {
                    n = 167;
                    break;
                }
                case 139: {
                    n = 231;
                    break;
                }
                case 140: {
                    n = 25;
                    break;
                }
                case 141: {
                    n = 192;
                    break;
                }
                case 142: {
                    n = 130;
                    break;
                }
                case 143: {
                    n = 33;
                    break;
                }
                case 144: {
                    n = 113;
                    break;
                }
                case 145: {
                    n = 243;
                    break;
                }
                case 146: {
                    n = 178;
                    break;
                }
                case 147: {
                    n = 137;
                    break;
                }
                case 148: {
                    n = 224;
                    break;
                }
                case 149: {
                    n = 19;
                    break;
                }
                case 150: {
                    n = 225;
                    break;
                }
                case 151: {
                    n = 35;
                    break;
                }
                case 152: {
                    n = 34;
                    break;
                }
                case 153: {
                    n = 240;
                    break;
                }
                case 154: {
                    n = 55;
                    break;
                }
                case 155: {
                    n = 161;
                    break;
                }
                case 156: {
                    n = 76;
                    break;
                }
                case 157: {
                    n = 75;
                    break;
                }
                case 158: {
                    n = 181;
                    break;
                }
                case 159: {
                    n = 139;
                    break;
                }
                case 160: {
                    n = 87;
                    break;
                }
                case 161: {
                    n = 189;
                    break;
                }
                case 162: {
                    n = 28;
                    break;
                }
                case 163: {
                    n = 205;
                    break;
                }
                case 164: {
                    n = 144;
                    break;
                }
                case 165: {
                    n = 176;
                    break;
                }
                case 166: {
                    n = 191;
                    break;
                }
                case 167: {
                    n = 169;
                    break;
                }
                case 168: {
                    n = 206;
                    break;
                }
                case 169: {
                    n = 125;
                    break;
                }
                case 170: {
                    n = 197;
                    break;
                }
                case 171: {
                    n = 26;
                    break;
                }
                case 172: {
                    n = 21;
                    break;
                }
                case 173: {
                    n = 221;
                    break;
                }
                case 174: {
                    n = 106;
                    break;
                }
                case 175: {
                    n = 22;
                    break;
                }
                case 176: {
                    n = 109;
                    break;
                }
                case 177: {
                    n = 51;
                    break;
                }
                case 178: {
                    n = 81;
                    break;
                }
                case 179: {
                    n = 251;
                    break;
                }
                case 180: {
                    n = 7;
                    break;
                }
                case 181: {
                    n = 207;
                    break;
                }
                case 182: {
                    n = 18;
                    break;
                }
                case 183: {
                    n = 180;
                    break;
                }
                case 184: {
                    n = 11;
                    break;
                }
                case 185: {
                    n = 24;
                    break;
                }
                case 186: {
                    n = 185;
                    break;
                }
                case 187: {
                    n = 245;
                    break;
                }
                case 188: {
                    n = 63;
                    break;
                }
                case 189: {
                    n = 162;
                    break;
                }
                case 190: {
                    n = 9;
                    break;
                }
                case 191: {
                    n = 1;
                    break;
                }
                case 192: {
                    n = 67;
                    break;
                }
                case 193: {
                    n = 43;
                    break;
                }
                case 194: {
                    n = 160;
                    break;
                }
                case 195: {
                    n = 127;
                    break;
                }
                case 196: {
                    n = 168;
                    break;
                }
                case 197: {
                    n = 32;
                    break;
                }
                case 198: {
                    n = 64;
                    break;
                }
                case 199: {
                    n = 241;
                    break;
                }
                case 200: {
                    n = 155;
                    break;
                }
                case 201: {
                    n = 36;
                    break;
                }
                case 202: {
                    n = 227;
                    break;
                }
                case 203: {
                    n = 77;
                    break;
                }
                case 204: {
                    n = 27;
                    break;
                }
                case 205: {
                    n = 165;
                    break;
                }
                case 206: {
                    n = 74;
                    break;
                }
                case 207: {
                    n = 80;
                    break;
                }
                case 208: {
                    n = 2;
                    break;
                }
                case 209: {
                    n = 249;
                    break;
                }
                case 210: {
                    n = 152;
                    break;
                }
                case 211: {
                    n = 156;
                    break;
                }
                case 212: {
                    n = 149;
                    break;
                }
                case 213: {
                    n = 65;
                    break;
                }
                case 214: {
                    n = 198;
                    break;
                }
                case 215: {
                    n = 45;
                    break;
                }
                case 216: {
                    n = 96;
                    break;
                }
                case 217: {
                    n = 212;
                    break;
                }
                case 218: {
                    n = 69;
                    break;
                }
                case 219: {
                    n = 145;
                    break;
                }
                case 220: {
                    n = 188;
                    break;
                }
                case 221: {
                    n = 190;
                    break;
                }
                case 222: {
                    n = 230;
                    break;
                }
                case 223: {
                    n = 194;
                    break;
                }
                case 224: {
                    n = 238;
                    break;
                }
                case 225: {
                    n = 216;
                    break;
                }
                case 226: {
                    n = 202;
                    break;
                }
                case 227: {
                    n = 114;
                    break;
                }
                case 228: {
                    n = 132;
                    break;
                }
                case 229: {
                    n = 122;
                    break;
                }
                case 230: {
                    n = 103;
                    break;
                }
                case 231: {
                    n = 239;
                    break;
                }
                case 232: {
                    n = 186;
                    break;
                }
                case 233: {
                    n = 246;
                    break;
                }
                case 234: {
                    n = 99;
                    break;
                }
                case 235: {
                    n = 220;
                    break;
                }
                case 236: {
                    n = 147;
                    break;
                }
                case 237: {
                    n = 73;
                    break;
                }
                case 238: {
                    n = 166;
                    break;
                }
                case 239: {
                    n = 91;
                    break;
                }
                case 240: {
                    n = 94;
                    break;
                }
                case 241: {
                    n = 129;
                    break;
                }
                case 242: {
                    n = 50;
                    break;
                }
                case 243: {
                    n = 136;
                    break;
                }
                case 244: {
                    n = 214;
                    break;
                }
                case 245: {
                    n = 101;
                    break;
                }
                case 246: {
                    n = 200;
                    break;
                }
                case 247: {
                    n = 131;
                    break;
                }
                case 248: {
                    n = 174;
                    break;
                }
                case 249: {
                    n = 44;
                    break;
                }
                case 250: {
                    n = 15;
                    break;
                }
                case 251: {
                    n = 183;
                    break;
                }
                case 252: {
                    n = 93;
                    break;
                }
                case 253: {
                    n = 177;
                    break;
                }
                case 254: {
                    n = 172;
                    break;
                }
                default: {
                    n = 217;
                    break;
                }
            }
            int key = n;
            int mixedKey = keyA ^ keyB;
            int evenKey = (mixedKey & 0xFF) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixedKey & 0xFFFF) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd characters use separate rolling keys fed by the decoded character
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }
            decodedStringCache[idx] = new String(chars).intern();
        }
        return decodedStringCache[idx];
    }

    // Decodes the string table, then builds the certificate chain builders and field accessors.
    static {
        long key = 61260148181L;
        String[] strings = new String[24];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        int chunkLength = '\u0015';
        int index = -1;
        int blobKey = 102;
        boolean secondBlob = false;
        while (true) {
            index++;
            char[] chars = blob.substring(index, index + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0: {
                        mask = 100;
                        break;
                    }
                    case 1: {
                        mask = 99;
                        break;
                    }
                    case 2: {
                        mask = 22;
                        break;
                    }
                    case 3: {
                        mask = 4;
                        break;
                    }
                    case 4: {
                        mask = 26;
                        break;
                    }
                    case 5: {
                        mask = 36;
                        break;
                    }
                    default: {
                        mask = 74;
                        break;
                    }
                }
                chars[i] = (char)(chars[i] ^ (blobKey ^ mask));
                i++;
            } while (i < chars.length);
            strings[count++] = new String(chars).intern();
            if ((index += chunkLength) < blobLength) {
                chunkLength = blob.charAt(index);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u000b';
            index = -1;
            blobKey = 127;
            secondBlob = true;
        }
        decodedStrings = strings;
        decodedStringCache = new String[24];
        DEFAULT_INSTANCE = CertificateChainBuilder.createWithRequiredRevocationStatusData();
        FALLBACK_INSTANCE = CertificateChainBuilder.createWithOptionalRevocationStatusData();
        productCodeAccessor = stringFieldAccessor(decodeString(-1130609820 - -7316, 1130609820 + 468, (int) key));
        licenseeNameAccessor = stringFieldAccessor(decodeString(-1130609820 - -7317, -1130609820 - 3609, (int) key));
        nameAccessor = stringFieldAccessor(decodeString(-1130609820 - -7314, 1130609820 + 2319, (int) key));
        organizationAccessor = stringFieldAccessor(decodeString(-1130609820 - -7315, -1130609820 - -4719, (int) key));
        emailAccessor = stringFieldAccessor(decodeString(-1130609820 - -7312, 1130609820 - 7812, (int) key));
        perpetualAccessor = booleanFieldAccessor(decodeString(-1130609820 - -7313, 1130609820 + 2396, (int) key));
        planAccessor = stringFieldAccessor(decodeString(-1130609820 - -7310, -1130609820 - -481, (int) key));
        statusAccessor = stringFieldAccessor(decodeString(-1130609820 - -7311, -1130609820 - 585, (int) key));
        seatCountAccessor = intFieldAccessor(decodeString(-1130609820 - -7308, -1130609820 - -12078, (int) key));
        autoRenewAccessor = booleanFieldAccessor(decodeString(-1130609820 - -7309, -1130609820 - -1583, (int) key));
        productEntriesAccessor = productListAccessor(decodeString(-1130609820 - -7306, 1130609820 - 14434, (int) key));
        typeNameAccessor = stringFieldAccessor(decodeString(-1130609820 - -7307, -1130609820 - -3102, (int) key));
        issueDateAccessor = dateFieldAccessor(decodeString(-1130609820 - -7304, -1130609820 - -3359, (int) key));
        expiryDateAccessor = dateFieldAccessor(decodeString(-1130609820 - -7305, 1130609820 - 6240, (int) key));
        trialAccessor = booleanFieldAccessor(decodeString(-1130609820 - -7302, 1130609820 + 8806, (int) key));
        productObjectAccessor = fieldAccessor(decodeString(-1130609820 - -7303, -1130609820 - 8722, (int) key),
                element -> element instanceof JsonObject ? (JsonObject) element : Collections.<String, JsonElement>emptyMap());
        featureAccessor = stringFieldAccessor(decodeString(-1130609820 - -7318, 1130609820 + 8270, (int) key));
        versionAccessor = stringFieldAccessor(decodeString(-1130609820 - -7300, -1130609820 - -113, (int) key));
        buildAccessor = stringFieldAccessor(decodeString(-1130609820 - -7301, -1130609820 - -7153, (int) key));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
