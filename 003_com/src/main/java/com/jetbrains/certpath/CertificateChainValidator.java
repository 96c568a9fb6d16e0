package com.jetbrains.certpath;

import com.intellij.ide.remote.RemoteSessionBase;
import com.jetbrains.security.bean.Marker;
import com.jetbrains.bean.ProviderResult;
import com.jetbrains.security.bean.crypto.core.engine.params.RsaKeyParameters;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateChainValidator {
    private final ProviderResult holder;

    public CertificateChainValidator(ProviderResult x) {
        holder = x;
    }

    @NotNull
    protected Object loadRootCertificate(int keyHigh, short keyMiddle, short keyLow) throws Exception {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object factory = call(ReflectionBridge.method(7525982474224304216L, key), null,
                    ReflectionBridge.args(decryptString(210367350 - 10180, 210367350 - 19476, (int) key)));
            Object holderValue = ReflectionBridge.field(7526870526224304056L, key).get(this);
            return (Certificate) call(ReflectionBridge.method(7527267135268386985L, key), factory,
                    ReflectionBridge.args(new ByteArrayInputStream((byte[]) ReflectionBridge.field(7680306338708442434L, key).get(holderValue))));
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    @NotNull
    public final Object validateChain(byte[] certificateBytes, Collection extraCertificates, long key, boolean useCurrentDate) throws Exception {
        try {
            long rootKey = key ^ 0x6ea1133af410L;
            int rootKeyHigh = (int) (rootKey >>> 32);
            int rootKeyMiddle = (int) (rootKey << 32 >>> 48);
            int rootKeyLow = (int) (rootKey << 48 >>> 48);

            long providerKey = key ^ 0x21d9028c190bL;
            long keyParametersKey = key ^ 0x567d2dcac40dL;
            long verifierKey = key ^ 0x8bf72adc457L;
            long markerKey = key ^ 0x7ae470996950L;

            CertificateFactory factory = (CertificateFactory) call(ReflectionBridge.method(-7178236916023790520L, key), null,
                    ReflectionBridge.args(decryptString(531882060 - (char) -24407, -531882060 - -(char) -12849, (int) key)));
            Object holderValue = ReflectionBridge.field(-7177402465215581272L, key).get(this);
            Collection crls = (Collection) call(ReflectionBridge.method(-7178254238682628544L, key), factory,
                    ReflectionBridge.args(new ByteArrayInputStream((byte[]) ReflectionBridge.field(-6990945849386343168L, key).get(holderValue))));
            String tag = getCurrentTag();
            X509Certificate certificate = (X509Certificate) call(ReflectionBridge.method(-7176953070551692103L, key), factory,
                    ReflectionBridge.args(new ByteArrayInputStream(certificateBytes)));
            Set<Certificate> certificates = new HashSet<>();
            certificates.add(certificate);

            boolean verifyResult = false;
            int failureCode = 0;
            try {
                X509Certificate rootCert = (X509Certificate) call(ReflectionBridge.method(-7177245241706325590L, key), this,
                        ReflectionBridge.args(rootKeyHigh, (short) rootKeyMiddle, (short) rootKeyLow));
                X509CertSelector certSelector = new X509CertSelector();
                call(ReflectionBridge.method(-7177021502825794232L, key), certSelector, ReflectionBridge.args(certificate));
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCert, null)), certSelector);
                if (key > 0L && tag != null) {
                    call(ReflectionBridge.method(-7176833592020248861L, key), parameters, ReflectionBridge.args(false));
                }
                if (key <= 0L || tag == null || !useCurrentDate) {
                    Object dateValue = tag;
                    if (key > 0L) {
                        dateValue = call(ReflectionBridge.method(-7176862734641021447L, key), certificate, ReflectionBridge.noArgs());
                    }
                    call(ReflectionBridge.method(-7176692446702263839L, key), parameters, ReflectionBridge.args(dateValue));
                }

                Iterator it = extraCertificates.iterator();
                boolean stoppedEarly = false;
                while (it.hasNext()) {
                    Certificate extraCertificate = (Certificate) call(ReflectionBridge.method(-7176953070551692103L, key), factory,
                            ReflectionBridge.args(new ByteArrayInputStream((byte[]) it.next())));
                    certificates.add(extraCertificate);
                    if (key <= 0L || tag == null) {
                        stoppedEarly = true;
                        break;
                    }
                }
                Object pathBuilder = tag;
                if (!stoppedEarly) {
                    Object certStore = call(ReflectionBridge.method(-7177302038694738311L, key), null,
                            ReflectionBridge.args(decryptString(531882060 - (char) -24404, -531882060 - -(char) -16052, (int) key),
                                    new CollectionCertStoreParameters(certificates)));
                    call(ReflectionBridge.method(-7176709989689426471L, key), parameters, ReflectionBridge.args(certStore));
                }
                if (!stoppedEarly || key > 0L) {
                    pathBuilder = call(ReflectionBridge.method(-7177068089699476854L, key), null,
                            ReflectionBridge.args(decryptString(531882060 - (char) -24405, -531882060 - -28499, (int) key)));
                }
                Object buildResult = call(ReflectionBridge.method(-7176540885444965130L, key), pathBuilder, ReflectionBridge.args(parameters));
                CertPath result = (CertPath) call(ReflectionBridge.method(-7176602314560857022L, key), buildResult, ReflectionBridge.noArgs());

                validation:
                {
                    Object validator = result;
                    if (key >= 0L) {
                        if (result == null) {
                            break validation;
                        }
                        validator = call(ReflectionBridge.method(-7177178105246522387L, key), null,
                                ReflectionBridge.args(decryptString(531882060 - (char) -24410, 531882060 - (char) -10938, (int) key)));
                    }
                    verifyResult = (CertPathValidatorResult) call(ReflectionBridge.method(-7177485368714391237L, key), validator,
                            ReflectionBridge.args(result, parameters)) != null;
                    List<? extends Certificate> certificatesInPath = (List<? extends Certificate>) call(
                            ReflectionBridge.method(-7177603225363775098L, key), result, ReflectionBridge.noArgs());
                    if (tag != null && certificatesInPath == null) {
                        break validation;
                    }
                    if (!certificatesInPath.isEmpty()) {
                        List<Certificate> certificateList = new ArrayList<>(certificatesInPath);
                        certificateList.add(rootCert);

                        // Each certificate must be signed by the key of the one that follows it.
                        X509Certificate certToVerify = null;
                        for (Certificate cert : certificateList) {
                            X509Certificate x509cert = (X509Certificate) X509Certificate.class.cast(cert);
                            if (key <= 0L || tag == null) {
                                break;
                            }
                            if (certToVerify == null) {
                                certToVerify = x509cert;
                                continue;
                            }
                            PublicKey pub = (PublicKey) call(ReflectionBridge.method(-7193230248953164125L, key), x509cert, ReflectionBridge.noArgs());
                            String sigAlgName = (String) call(ReflectionBridge.method(-7180323600043134039L, key), certToVerify, ReflectionBridge.noArgs());
                            ProviderResult provider = (ProviderResult) call(ReflectionBridge.method(-7175565822020734802L, key), null,
                                    ReflectionBridge.args(providerKey, sigAlgName));
                            if (provider != null && pub instanceof RSAPublicKey) {
                                BigInteger modulus = (BigInteger) call(ReflectionBridge.method(-7175361035918318224L, key),
                                        (RSAPublicKey) RSAPublicKey.class.cast(pub), ReflectionBridge.noArgs());
                                BigInteger exponent = (BigInteger) call(ReflectionBridge.method(-7175433871725735090L, key),
                                        (RSAPublicKey) RSAPublicKey.class.cast(pub), ReflectionBridge.noArgs());
                                RsaKeyParameters keyParameters = new RsaKeyParameters(false, keyParametersKey, modulus, exponent);
                                byte[] tbs = (byte[]) call(ReflectionBridge.method(-7180385429641292280L, key), certToVerify, ReflectionBridge.noArgs());
                                byte[] signatureBytes = (byte[]) call(ReflectionBridge.method(-7180196253851112241L, key), certToVerify, ReflectionBridge.noArgs());
                                verifyResult = (Boolean) call(ReflectionBridge.method(-7176364126991376401L, key), null,
                                        ReflectionBridge.args(verifierKey, provider, keyParameters, tbs, signatureBytes));
                            } else {
                                Signature sig = (Signature) call(ReflectionBridge.method(-7067322022544683965L, key), null, ReflectionBridge.args(sigAlgName));
                                call(ReflectionBridge.method(-7180216381940213159L, key), sig, ReflectionBridge.args(pub));
                                byte[] tbs = (byte[]) call(ReflectionBridge.method(-7180385429641292280L, key), certToVerify, ReflectionBridge.noArgs());
                                call(ReflectionBridge.method(-7068027010107565807L, key), sig, ReflectionBridge.args(tbs));
                                byte[] signatureBytes = (byte[]) call(ReflectionBridge.method(-7180196253851112241L, key), certToVerify, ReflectionBridge.noArgs());
                                verifyResult = (Boolean) call(ReflectionBridge.method(-7068102719120820067L, key), sig, ReflectionBridge.args(signatureBytes));
                            }
                            if (verifyResult && pub instanceof RSAPublicKey) {
                                Object exponent = call(ReflectionBridge.method(-7175433871725735090L, key),
                                        (RSAPublicKey) RSAPublicKey.class.cast(pub), ReflectionBridge.noArgs());
                                Object modulus = call(ReflectionBridge.method(-7175361035918318224L, key),
                                        (RSAPublicKey) RSAPublicKey.class.cast(pub), ReflectionBridge.noArgs());
                                Supplier check = (Supplier) call(ReflectionBridge.method(-7180029828605634647L, key), null,
                                        ReflectionBridge.args(exponent, modulus));
                                if (!(Boolean) check.get()) {
                                    verifyResult = false;
                                    failureCode = 1;
                                }
                            }
                            if (!verifyResult) {
                                break;
                            }
                            certToVerify = x509cert;
                        }
                    }
                }
            } catch (Exception v2_1) {
                verifyResult = false;
                failureCode = 2;
            }

            try {
                if (key > 0L && verifyResult) {
                    // Reject the chain if any of its certificates is on a revocation list.
                    Iterator crlIterator = crls.iterator();
                    boolean hasMoreCrls = crlIterator.hasNext();
                    while (hasMoreCrls) {
                        CRL crl = (CRL) crlIterator.next();
                        for (Certificate cert : certificates) {
                            boolean revoked = (Boolean) call(ReflectionBridge.method(-7177334420180175155L, key), crl, ReflectionBridge.args(cert));
                            if (tag == null) {
                                hasMoreCrls = revoked;
                                break;
                            }
                            if (revoked) {
                                throw new RevokedCertificateException(this,
                                        decryptString(531882060 - (char) -24409, 531882060 - (char) -29128, (int) key));
                            }
                        }
                        if (tag != null) {
                            hasMoreCrls = crlIterator.hasNext();
                        }
                    }
                    Marker marker = (Marker) call(ReflectionBridge.method(-7099829402604270811L, key), null,
                            ReflectionBridge.args(certificate, markerKey));
                    if (RemoteSessionBase.getCurrentTag() != null) {
                        setCurrentTag("");
                    }
                    return marker;
                }
            } catch (Exception v4_2) {
                throw propagate(v4_2);
            }

            String tmm = failureCode > 0 ? decryptString(531882060 - (char) -24411, -531882060 - -(char) -20622, (int) key) + failureCode + "" : "";
            throw new CertificateValidationException(this, decryptString(531882060 - (char) -24408, 531882060 - (char) -29607, (int) key) + tmm);
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Compares reflective BigInteger arithmetic on a random value with the results of modPow.
    private static Supplier<Boolean> createPrimalityTest(BigInteger p, BigInteger q) {
        return () -> {
            try {
                long lambdaKey = 137895431671400L;
                long modPowKey = lambdaKey ^ 0x5a5075848325L;
                String tag = getCurrentTag();

                int size = (Integer) call(ReflectionBridge.method(-8283477212705302794L, lambdaKey), q, ReflectionBridge.noArgs());
                BigInteger probe = new BigInteger(Math.max(size >> 1, 128), new Random());
                Object first = call(ReflectionBridge.method(-8283270842294582259L, lambdaKey), q, ReflectionBridge.args(probe));
                Object second = call(ReflectionBridge.method(-8283689223733169402L, lambdaKey), first, ReflectionBridge.args(q));
                boolean pm1Term = (Boolean) call(ReflectionBridge.method(-8283822013823041429L, lambdaKey), probe, ReflectionBridge.args(second));
                if (tag == null) {
                    return pm1Term;
                }
                if (!pm1Term) {
                    return false;
                }
                Object expected = call(ReflectionBridge.method(-8283345841310189407L, lambdaKey), probe, ReflectionBridge.args(p, q));
                Object actual = call(ReflectionBridge.method(-8283138012561979415L, lambdaKey), null, ReflectionBridge.args(probe, modPowKey, p, q));
                boolean primeTest = (Boolean) call(ReflectionBridge.method(-8283822013823041429L, lambdaKey), expected, ReflectionBridge.args(actual));
                return primeTest;
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        };
    }

    // Computes base^exponent mod modulus bit by bit; the arithmetic goes through reflective calls.
    private static Object modPow(BigInteger base, long key, BigInteger exponent, BigInteger modulus) {
        try {
            String tag = getCurrentTag();
            Object result = (BigInteger) ReflectionBridge.field(1021302140471808382L, key).get(null);
            if (key <= 0L || tag != null) {
                if (key > 0L) {
                    result = call(ReflectionBridge.method(1021377672619541326L, key), result, ReflectionBridge.args(modulus));
                }
                if ((Boolean) result) {
                    return (BigInteger) ReflectionBridge.field(1021420256223701767L, key).get(null);
                }
                result = (BigInteger) ReflectionBridge.field(1021302140471808382L, key).get(null);
            }
            BigInteger power = (BigInteger) call(ReflectionBridge.method(1022095951443243043L, key), base, ReflectionBridge.args(modulus));
            while ((Integer) call(ReflectionBridge.method(1022169768599010840L, key), exponent,
                    ReflectionBridge.args(ReflectionBridge.field(1021420256223701767L, key).get(null))) > 0) {
                if (tag == null) {
                    return exponent;
                }
                if ((Boolean) call(ReflectionBridge.method(1022184575098533159L, key), exponent, ReflectionBridge.args(0))) {
                    Object product = call(ReflectionBridge.method(1022297794485241125L, key), result, ReflectionBridge.args(power));
                    result = (BigInteger) call(ReflectionBridge.method(1022095951443243043L, key), product, ReflectionBridge.args(modulus));
                }
                exponent = (BigInteger) call(ReflectionBridge.method(1021791416371857785L, key), exponent, ReflectionBridge.args(1));
                Object square = call(ReflectionBridge.method(1022297794485241125L, key), power, ReflectionBridge.args(power));
                power = (BigInteger) call(ReflectionBridge.method(1022095951443243043L, key), square, ReflectionBridge.args(modulus));
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private static String currentTag;

    public static void setCurrentTag(String var) {
        currentTag = var;
    }

    public static String getCurrentTag() {
        return currentTag;
    }

    private static Exception propagate(Exception x) {
        return x;
    }

    // Invokes a resolved method and rethrows what the invoked method itself threw.
    private static Object call(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    // Splits the packed string table into its entries and unmasks them.
    static {
        String[] _encodedStrings = new String[8];
        int i = 0;
        String interValue = "";
        int interInt = "".length();
        char k = '\u0005';
        int j = -1;
        setCurrentTag("");
        int m = 32;
        boolean secondPart = false;

        while (true) {
            j++;
            String stringPiece = interValue.substring(j, j + k);
            char[] chars = stringPiece.toCharArray();
            int p = 0;
            do {
                int mask;
                switch (p % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 50;
                        break;
                    case 2:
                        mask = 4;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 55;
                        break;
                    case 5:
                        mask = 47;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[p] = (char) (chars[p] ^ (m ^ mask));
                p++;
            } while (p < chars.length);
            _encodedStrings[i++] = new String(chars).intern();
            if ((j += k) < interInt) {
                k = interValue.charAt(j);
                continue;
            }
            if (secondPart) {
                break;
            }
            interValue = "";
            interInt = "".length();
            k = 'P';
            j = -1;
            m = 57;
            secondPart = true;
        }
        encryptedStrings = _encodedStrings;
        decodedStrings = new String[8];
    }

    private static String decryptString(int i, int i2, int j) {
        int newInt = (i ^ j ^ 0xffffa098) & 0xffff;

        if (decodedStrings[newInt] == null) {
            char[] charArray = encryptedStrings[newInt].toCharArray();
            int k;
            switch (charArray[0] & 0xff) {
                case 0:
                    k = 194;
                    break;
                case 1:
                    k = 211;
                    break;
                case 2:
                    k = 138;
                    break;
                case 3:
                    k = 119;
                    break;
                case 4:
                    k = 97;
                    break;
                case 5:
                    k = 135;
                    break;
                case 6:
                    k = 229;
                    break;
                case 7:
                    k = 173;
                    break;
                case 8:
                    k = 131;
                    break;
                case 9:
                    k = 50;
                    break;
                case 10:
                    k = 127;
                    break;
                case 11:
                    k = 88;
                    break;
                case 12:
                    k = 186;
                    break;
                case 13:
                    k = 180;
                    break;
                case 14:
                    k = 237;
                    break;
                case 15:
                    k = 110;
                    break;
                case 16:
                    k = 59;
                    break;
                case 17:
                    k = 37;
                    break;
                case 18:
                    k = 200;
                    break;
                case 19:
                    k = 106;
                    break;
                case 20:
                    k = 132;
                    break;
                case 21:
                    k = 41;
                    break;
                case 22:
                    k = 152;
                    break;
                case 23:
                    k = 218;
                    break;
                case 24:
                    k = 160;
                    break;
                case 25:
                    k = 73;
                    break;
                case 26:
                    k = 154;
                    break;
                case 27:
                    k = 124;
                    break;
                case 28:
                    k = 137;
                    break;
                case 29:
                    k = 226;
                    break;
                case 30:
                    k = 77;
                    break;
                case 31:
                    k = 95;
                    break;
                case 32:
                    k = 72;
                    break;
                case 33:
                    k = 220;
                    break;
                case 34:
                    k = 255;
                    break;
                case 35:
                    k = 145;
                    break;
                case 36:
                    k = 222;
                    break;
                case 37:
                    k = 61;
                    break;
                case 38:
                    k = 213;
                    break;
                case 39:
                    k = 26;
                    break;
                case 40:
                    k = 210;
                    break;
                case 41:
                    k = 215;
                    break;
                case 42:
                    k = 192;
                    break;
                case 43:
                    k = 43;
                    break;
                case 44:
                    k = 206;
                    break;
                case 45:
                    k = 182;
                    break;
                case 46:
                    k = 79;
                    break;
                case 47:
                    k = 47;
                    break;
                case 48:
                    k = 51;
                    break;
                case 49:
                    k = 235;
                    break;
                case 50:
                    k = 128;
                    break;
                case 51:
                    k = 89;
                    break;
                case 52:
                    k = 241;
                    break;
                case 53:
                    k = 29;
                    break;
                case 54:
                    k = 156;
                    break;
                case 55:
                    k = 244;
                    break;
                case 56:
                    k = 12;
                    break;
                case 57:
                    k = 188;
                    break;
                case 58:
                    k = 114;
                    break;
                case 59:
                    k = 177;
                    break;
                case 60:
                    k = 45;
                    break;
                case 61:
                    k = 163;
                    break;
                case 62:
                    k = 165;
                    break;
                case 63:
                    k = 179;
                    break;
                case 64:
                    k = 161;
                    break;
                case 65:
                    k = 96;
                    break;
                case 66:
                    k = 195;
                    break;
                case 67:
                    k = 18;
                    break;
                case 68:
                    k = 117;
                    break;
                case 69:
                    k = 32;
                    break;
                case 70:
                    k = 208;
                    break;
                case 71:
                    k = 38;
                    break;
                case 72:
                    k = 54;
                    break;
                case 73:
                    k = 190;
                    break;
                case 74:
                    k = 52;
                    break;
                case 75:
                    k = 99;
                    break;
                case 76:
                    k = 60;
                    break;
                case 77:
                    k = 242;
                    break;
                case 78:
                    k = 184;
                    break;
                case 79:
                    k = 30;
                    break;
                case 80:
                    k = 58;
                    break;
                case 81:
                    k = 181;
                    break;
                case 82:
                    k = 111;
                    break;
                case 83:
                    k = 157;
                    break;
                case 84:
                    k = 0;
                    break;
                case 85:
                    k = 248;
                    break;
                case 86:
                    k = 225;
                    break;
                case 87:
                    k = 103;
                    break;
                case 88:
                    k = 92;
                    break;
                case 89:
                    k = 169;
                    break;
                case 90:
                    k = 243;
                    break;
                case 91:
                    k = 223;
                    break;
                case 92:
                    k = 158;
                    break;
                case 93:
                    k = 69;
                    break;
                case 94:
                    k = 168;
                    break;
                case 95:
                    k = 9;
                    break;
                case 96:
                    k = 13;
                    break;
                case 97:
                    k = 228;
                    break;
                case 98:
                    k = 63;
                    break;
                case 99:
                    k = 118;
                    break;
                case 100:
                    k = 74;
                    break;
                case 101:
                    k = 253;
                    break;
                case 102:
                    k = 121;
                    break;
                case 103:
                    k = 234;
                    break;
                case 104:
                    k = 203;
                    break;
                case 105:
                    k = 175;
                    break;
                case 106:
                    k = 39;
                    break;
                case 107:
                    k = 101;
                    break;
                case 108:
                    k = 164;
                    break;
                case 109:
                    k = 76;
                    break;
                case 110:
                    k = 83;
                    break;
                case 111:
                    k = 183;
                    break;
                case 112:
                    k = 172;
                    break;
                case 113:
                    k = 187;
                    break;
                case 114:
                    k = 201;
                    break;
                case 115:
                    k = 196;
                    break;
                case 116:
                    k = 185;
                    break;
                case 117:
                    k = 120;
                    break;
                case 118:
                    k = 216;
                    break;
                case 119:
                    k = 247;
                    break;
                case 120:
                    k = 17;
                    break;
                case 121:
                    k = 70;
                    break;
                case 122:
                    k = 123;
                    break;
                case 123:
                    k = 14;
                    break;
                case 124:
                    k = 5;
                    break;
                case 125:
                    k = 171;
                    break;
                case 126:
                    k = 108;
                    break;
                case 127:
                    k = 105;
                    break;
                case 128:
                    k = 233;
                    break;
                case 129:
                    k = 1;
                    break;
                case 130:
                    k = 134;
                    break;
                case 131:
                    k = 140;
                    break;
                case 132:
                    k = 102;
                    break;
                case 133:
                    k = 129;
                    break;
                case 134:
                    k = 64;
                    break;
                case 135:
                    k = 44;
                    break;
                case 136:
                    k = 22;
                    break;
                case 137:
                    k = 28;
                    break;
                case 138:
                    k = 75;
                    break;
                case 139:
                    k = 68;
                    break;
                case 140:
                    k = 148;
                    break;
                case 141:
                    k = 167;
                    break;
                case 142:
                    k = 8;
                    break;
                case 143:
                    k = 107;
                    break;
                case 144:
                    k = 238;
                    break;
                case 145:
                    k = 115;
                    break;
                case 146:
                    k = 207;
                    break;
                case 147:
                    k = 219;
                    break;
                case 148:
                    k = 40;
                    break;
                case 149:
                    k = 130;
                    break;
                case 150:
                    k = 224;
                    break;
                case 151:
                    k = 62;
                    break;
                case 152:
                    k = 189;
                    break;
                case 153:
                    k = 65;
                    break;
                case 154:
                    k = 155;
                    break;
                case 155:
                    k = 174;
                    break;
                case 156:
                    k = 151;
                    break;
                case 157:
                    k = 25;
                    break;
                case 158:
                    k = 139;
                    break;
                case 159:
                    k = 35;
                    break;
                case 160:
                    k = 98;
                    break;
                case 161:
                    k = 209;
                    break;
                case 162:
                    k = 191;
                    break;
                case 163:
                    k = 142;
                    break;
                case 164:
                    k = 245;
                    break;
                case 165:
                    k = 150;
                    break;
                case 166:
                    k = 66;
                    break;
                case 167:
                    k = 254;
                    break;
                case 168:
                    k = 178;
                    break;
                case 169:
                    k = 197;
                    break;
                case 170:
                    k = 33;
                    break;
                case 171:
                    k = 23;
                    break;
                case 172:
                    k = 53;
                    break;
                case 173:
                    k = 149;
                    break;
                case 174:
                    k = 141;
                    break;
                case 175:
                    k = 81;
                    break;
                case 176:
                    k = 36;
                    break;
                case 177:
                    k = 227;
                    break;
                case 178:
                    k = 10;
                    break;
                case 179:
                    k = 236;
                    break;
                case 180:
                    k = 90;
                    break;
                case 181:
                    k = 16;
                    break;
                case 182:
                    k = 80;
                    break;
                case 183:
                    k = 67;
                    break;
                case 184:
                    k = 252;
                    break;
                case 185:
                    k = 31;
                    break;
                case 186:
                    k = 204;
                    break;
                case 187:
                    k = 55;
                    break;
                case 188:
                    k = 166;
                    break;
                case 189:
                    k = 6;
                    break;
                case 190:
                    k = 126;
                    break;
                case 191:
                    k = 249;
                    break;
                case 192:
                    k = 136;
                    break;
                case 193:
                    k = 85;
                    break;
                case 194:
                    k = 214;
                    break;
                case 195:
                    k = 122;
                    break;
                case 196:
                    k = 146;
                    break;
                case 197:
                    k = 205;
                    break;
                case 198:
                    k = 100;
                    break;
                case 199:
                    k = 217;
                    break;
                case 200:
                    k = 49;
                    break;
                case 201:
                    k = 251;
                    break;
                case 202:
                    k = 153;
                    break;
                case 203:
                    k = 199;
                    break;
                case 204:
                    k = 15;
                    break;
                case 205:
                    k = 42;
                    break;
                case 206:
                    k = 170;
                    break;
                case 207:
                    k = 113;
                    break;
                case 208:
                    k = 46;
                    break;
                case 209:
                    k = 27;
                    break;
                case 210:
                    k = 198;
                    break;
                case 211:
                    k = 147;
                    break;
                case 212:
                    k = 24;
                    break;
                case 213:
                    k = 221;
                    break;
                case 214:
                    k = 87;
                    break;
                case 215:
                    k = 125;
                    break;
                case 216:
                    k = 84;
                    break;
                case 217:
                    k = 239;
                    break;
                case 218:
                    k = 19;
                    break;
                case 219:
                    k = 176;
                    break;
                case 220:
                    k = 34;
                    break;
                case 221:
                    k = 82;
                    break;
                case 222:
                    k = 231;
                    break;
                case 223:
                    k = 143;
                    break;
                case 224:
                    k = 109;
                    break;
                case 225:
                    k = 11;
                    break;
                case 226:
                    k = 144;
                    break;
                case 227:
                    k = 20;
                    break;
                case 228:
                    k = 21;
                    break;
                case 229:
                    k = 2;
                    break;
                case 230:
                    k = 71;
                    break;
                case 231:
                    k = 133;
                    break;
                case 232:
                    k = 57;
                    break;
                case 233:
                    k = 93;
                    break;
                case 234:
                    k = 86;
                    break;
                case 235:
                    k = 104;
                    break;
                case 236:
                    k = 116;
                    break;
                case 237:
                    k = 4;
                    break;
                case 238:
                    k = 212;
                    break;
                case 239:
                    k = 56;
                    break;
                case 240:
                    k = 3;
                    break;
                case 241:
                    k = 246;
                    break;
                case 242:
                    k = 159;
                    break;
                case 243:
                    k = 162;
                    break;
                case 244:
                    k = 193;
                    break;
                case 245:
                    k = 91;
                    break;
                case 246:
                    k = 7;
                    break;
                case 247:
                    k = 240;
                    break;
                case 248:
                    k = 78;
                    break;
                case 249:
                    k = 202;
                    break;
                case 250:
                    k = 112;
                    break;
                case 251:
                    k = 232;
                    break;
                case 252:
                    k = 94;
                    break;
                case 253:
                    k = 250;
                    break;
                case 254:
                    k = 230;
                    break;
                default:
                    k = 48;
                    break;
            }

            int mixed = i2 ^ j;
            int p = (mixed & 0xff) - k;
            if (p < 0) p += 256;
            int n = ((mixed & 0xffff) >>> 8) - k;
            if (n < 0) n += 256;
            for (int q = 0; q < charArray.length; q++) {
                int r = q % 2;
                int s = q;
                char m1 = charArray[s];
                if (r == 0) {
                    charArray[s] = (char) (m1 ^ p);
                    p = ((p >>> 3 | p << 5) ^ charArray[q]) & 0xff;
                } else {
                    charArray[s] = (char) (m1 ^ n);
                    n = ((n >>> 3 | n << 5) ^ charArray[q]) & 0xff;  /* rotate */
                }
            }

            decodedStrings[newInt] = new String(charArray).intern();
        }
        return decodedStrings[newInt];
    }
}
