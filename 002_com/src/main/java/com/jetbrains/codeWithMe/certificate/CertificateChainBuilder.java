/*
 * Builds and validates a PKIX certificate path for an encoded client certificate, using Bouncy
 * Castle's path builder, path validator and collection cert store SPIs. Parsing, parameter setup
 * and every library call go through methods and fields looked up by numeric id in
 * ReflectiveAccess. Trust anchors come from a byte-array collection held by the instance, and the
 * target plus any prefetched intermediates form the store the builder searches. After the path is
 * built and validated, an optional common-name check runs, then a CRL check, and any failure
 * surfaces as a ChainBuildException. Strings come from decodeString, which lazily decodes and
 * caches entries of a static table.
 */
package com.jetbrains.codeWithMe.certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectiveAccess;

/**
 * Instances carry no mutable state; the two static factories are the only way to create one, and
 * they differ only in the strictChecks flag passed to the private constructor.
 */
public class CertificateChainBuilder {

    /**
     * These three constants are assigned null by the static initializer and never set anywhere
     * else in this class.
     */
    private static final String key;
    private static final String algorithmName;
    private static final String typeName;
    /**
     * True for instances from createWithRequiredRevocationStatusData and false for those from
     * createWithOptionalRevocationStatusData; fixed for the lifetime of the instance.
     */
    private final boolean strictChecks;
    /**
     * The constructor sets this to true for every instance, so no instance created here holds
     * false.
     */
    private final boolean enabled;

    /**
     * Private so that callers must choose between the two factory methods below.
     */
    private CertificateChainBuilder(boolean strictChecks) {
        this.strictChecks = strictChecks;
        this.enabled = true;
    }

    /**
     * Returns a new instance with strictChecks set to true; each call allocates a fresh builder.
     */
    public static CertificateChainBuilder createWithRequiredRevocationStatusData() {
        return new CertificateChainBuilder(true);
    }

    /**
     * Returns a new instance with strictChecks set to false; otherwise identical to the other
     * factory.
     */
    public static CertificateChainBuilder createWithOptionalRevocationStatusData() {
        return new CertificateChainBuilder(false);
    }

    /**
     * Returns the parsed target certificate together with the built and validated path, and never
     * returns null. Every failure, including parse errors and exceptions from reflective calls,
     * leaves as a ChainBuildException. With skipCAsValidation false, the whole chain is checked at
     * the target's validity start date. With it true, the target alone must be valid now, and the
     * builder keeps its default date.
     */
    @NotNull
    public final ChainResult buildPath(byte[] clientCert, Collection<byte[]> prefetchedCAs, boolean skipCAsValidation) throws ChainBuildException {
        // The full long is handed to every ReflectiveAccess lookup, while decodeString receives
        // (int) accessKey, which is only its low 32 bits.
        long accessKey = 98342669691823L;
        try {
            // The factory comes from a static method, invoked with a null receiver and one decoded
            // string argument. Every later parse in this method reuses this same factory, cf.
            Object[] factoryArgs = ReflectiveAccess.args(decodeString(-803459100 + -(char) -19265, 803590170 - (char) -8656,
                    (int) accessKey));
            Method getFactory = ReflectiveAccess.method(-6272172987246034723L, accessKey);
            CertificateFactory cf;
            try {
                cf = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                // Each reflective call unwraps InvocationTargetException and rethrows the real
                // cause. That way the outer catch builds its message from the underlying error and
                // not from the reflection wrapper, and a ChainBuildException raised inside the
                // call stays unwrapped.
                throw e.getTargetException();
            }

            // Bytes read from an instance field are parsed into a collection. Its elements are
            // later cast to CRL and checked against the store certificates, so anything in it that
            // is not a CRL fails there with a ClassCastException.
            Object[] crlArgs = ReflectiveAccess.args(new ByteArrayInputStream((byte[]) ReflectiveAccess.field(-5866162508783436515L,
                    accessKey).get(this)));
            Method readCrls = ReflectiveAccess.method(-6272190857549903147L, accessKey);
            Collection jvmCAs;
            try {
                jvmCAs = (Collection) readCrls.invoke(cf, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The client certificate bytes are parsed into the X509Certificate that the selector
            // and the time checks work on, and that the final result returns.
            Object[] targetArgs = ReflectiveAccess.args(new ByteArrayInputStream(clientCert));
            Method readTarget = ReflectiveAccess.method(-6272578193547970516L, accessKey);
            X509Certificate target;
            try {
                target = (X509Certificate) readTarget.invoke(cf, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Trusted CAs are parsed from a byte-array collection held in an instance field.
            // Certificate.equals compares encoded forms, so identical CAs collapse to one entry,
            // and the contains test on the prefetched list matches by encoding, not by identity.
            Set<X509Certificate> theTrustedCAs = new HashSet<>();
            for (byte[] trustedCa : (Collection<byte[]>) ReflectiveAccess.field(-5865971676884293520L, accessKey)
                    .get(this)) {
                Object[] caArgs = ReflectiveAccess.args(new ByteArrayInputStream(trustedCa));
                // The same parse method id as the target parse, resolved again on each iteration.
                Method readCa = ReflectiveAccess.method(-6272578193547970516L, accessKey);
                Object parsedCa;
                try {
                    parsedCa = readCa.invoke(cf, caArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                theTrustedCAs.add((X509Certificate) parsedCa);
            }

            // The selector becomes the target constraint of the builder parameters below. Before
            // that, it receives the target certificate through a reflective call.
            X509CertSelector selector = new X509CertSelector();
            Object[] selectorArgs = ReflectiveAccess.args(target);
            Method selectTarget = ReflectiveAccess.method(-6272638385881202211L, accessKey);
            try {
                selectTarget.invoke(selector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Each trusted CA becomes a TrustAnchor with no name constraints. If the trusted set
            // is empty, the PKIXBuilderParameters constructor throws
            // InvalidAlgorithmParameterException, which the outer catch turns into a
            // ChainBuildException.
            PKIXBuilderParameters builderParams = new PKIXBuilderParameters(theTrustedCAs.stream()
                    .map(ca -> new TrustAnchor(ca, null)).collect(Collectors.toSet()), selector);

            // A single false is applied to the builder parameters. The same parameter object is
            // later passed to both the build and the validate call, so this setting affects both.
            Object[] revocationArgs = ReflectiveAccess.args(false);
            Method setRevocation = ReflectiveAccess.method(-6272450264785821066L, accessKey);
            try {
                setRevocation.invoke(builderParams, revocationArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (!skipCAsValidation) {
                // Validate the chain at the start of the target's validity period
                Object[] validFromArgs = ReflectiveAccess.noArgs();
                Method getValidFrom = ReflectiveAccess.method(-6272479404860667540L, accessKey);
                Object validFrom;
                try {
                    validFrom = getValidFrom.invoke(target, validFromArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The target's validity start date is copied onto the builder parameters. Building
                // and validating then judge every certificate in the chain at that instant, not at
                // the current time.
                Object[] dateArgs = ReflectiveAccess.args(validFrom);
                Method setDate = ReflectiveAccess.method(-6272880590249454220L, accessKey);
                try {
                    setDate.invoke(builderParams, dateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // The target must be valid at the current time
                Date now = new Date();

                Object[] validFromArgs = ReflectiveAccess.noArgs();
                Method getValidFrom = ReflectiveAccess.method(-6272479404860667540L, accessKey);
                Date validFrom;
                try {
                    validFrom = (Date) getValidFrom.invoke(target, validFromArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The date is compared only when the getter returned non-null. The second call
                // uses the same method id, so start equals validFrom.
                if (validFrom != null) {
                    Object[] startArgs = ReflectiveAccess.noArgs();
                    Method getStart = ReflectiveAccess.method(-6272479404860667540L, accessKey);
                    Date start;
                    try {
                        start = (Date) getStart.invoke(target, startArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A certificate whose validity starts tomorrow fails here with the
                    // not-yet-valid message, before any path building starts.
                    if (now.before(start)) {
                        throw handleException(new ChainBuildException(decodeString(-803459100 + -(char) -19264,
                                803590170 - (char) -5758, (int) accessKey)));
                    }
                }

                Object[] validUntilArgs = ReflectiveAccess.noArgs();
                Method getValidUntil = ReflectiveAccess.method(-6281361148871827047L, accessKey);
                Date validUntil;
                try {
                    validUntil = (Date) getValidUntil.invoke(target, validUntilArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The end date is fetched the same way, with one call to guard against null and a
                // second call for the comparison.
                if (validUntil != null) {
                    Object[] endArgs = ReflectiveAccess.noArgs();
                    Method getEnd = ReflectiveAccess.method(-6281361148871827047L, accessKey);
                    Date end;
                    try {
                        end = (Date) getEnd.invoke(target, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The test fails when now equals end or is later than end. A certificate that
                    // expires at exactly the current millisecond is therefore rejected.
                    if (!now.before(end)) {
                        throw handleException(new ChainBuildException(decodeString(-803459100 + -(char) -19271,
                                -803590170 - -(char) -7637, (int) accessKey)));
                    }
                }
            }

            Set<Certificate> prefetchedCACerts;
            // With no prefetched CAs, the store holds only the target. Collections.singleton is
            // immutable, and the code below only reads it.
            if (prefetchedCAs.isEmpty()) {
                prefetchedCACerts = Collections.singleton(target);
            } else {
                // If the list of prefetched CAs contains a trusted CA, we ignore it, validation is done by builder params.
                prefetchedCACerts = new HashSet<>();
                // The target always goes into the store, so the builder can find the certificate
                // the selector asks for.
                prefetchedCACerts.add(target);
                for (byte[] prefetchedCA : prefetchedCAs) {
                    Object[] prefetchedArgs = ReflectiveAccess.args(new ByteArrayInputStream(prefetchedCA));
                    Method readPrefetched = ReflectiveAccess.method(-6272578193547970516L, accessKey);
                    Certificate cert;
                    try {
                        cert = (Certificate) readPrefetched.invoke(cf, prefetchedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Prefetched certificates that equal a trusted CA are left out of the store.
                    // As a result they are also never part of the CRL check at the end.
                    if (!theTrustedCAs.contains(cert)) {
                        prefetchedCACerts.add(cert);
                    }
                }
            }

            // This pool is what the builder searches for intermediates. The same prefetchedCACerts
            // set is walked again in the CRL loop.
            CollectionCertStoreParameters intermPool = new CollectionCertStoreParameters(prefetchedCACerts);
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(intermPool);
            // The collection store SPI goes into the builder parameters wrapped in a
            // ProviderHolder, together with a Bouncy Castle provider read from a static field
            // (hence get(null)), a decoded string and the same parameters.
            Object[] storeArgs = ReflectiveAccess.args(new ProviderHolder(this, storeSpi,
                    (BouncyCastleProvider) ReflectiveAccess.field(-5866021523492473221L, accessKey).get(null),
                    decodeString(-803459100 + -(char) -19270, -803459100 + -(char) -13034, (int) accessKey), intermPool));
            Method addStore = ReflectiveAccess.method(-6272898412560496308L, accessKey);
            try {
                addStore.invoke(builderParams, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The builder and validator SPIs are wrapped the same way as the store: this instance,
            // the SPI, the static provider and a decoded string.
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            TrustAnchorProvider pathBuilder = new TrustAnchorProvider(this, builderSpi,
                    (BouncyCastleProvider) ReflectiveAccess.field(-5866021523492473221L, accessKey).get(null),
                    decodeString(-803459100 + -(char) -19269, 803459100 + (char) -18127, (int) accessKey));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            PathValidatorProvider pathValidator = new PathValidatorProvider(this, validatorSpi,
                    (BouncyCastleProvider) ReflectiveAccess.field(-5866021523492473221L, accessKey).get(null),
                    decodeString(-803459100 + -(char) -19268, -803590170 - -(char) -9407, (int) accessKey));

            Object[] buildArgs = ReflectiveAccess.args(builderParams);
            Method build = ReflectiveAccess.method(-6272728685752321949L, accessKey);
            Object certPathBuildResult;
            try {
                // The build runs on the TrustAnchorProvider wrapper, and the path is then read
                // from the build result through another reflective call.
                certPathBuildResult = build.invoke(pathBuilder, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pathArgs = ReflectiveAccess.noArgs();
            Method getPath = ReflectiveAccess.method(-6272790393885906729L, accessKey);
            CertPath path;
            try {
                path = (CertPath) getPath.invoke(certPathBuildResult, pathArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Validation runs only when a path exists. It reuses builderParams, so the trust
            // anchors, the date and the boolean set above all apply again.
            CertPathValidatorResult certPathValidateResult = null;
            if (path != null) {
                Object[] validateArgs = ReflectiveAccess.args(path, builderParams);
                Method validate = ReflectiveAccess.method(-6273101427084679762L, accessKey);
                try {
                    certPathValidateResult = (CertPathValidatorResult) validate.invoke(pathValidator, validateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A null path or a null validation result leads to the same failure, so callers cannot
            // tell which step produced nothing.
            if (path == null || certPathValidateResult == null) {
                throw handleException(new ChainBuildException(decodeString(-803459100 + -(char) -19275,
                        -803590170 - -(char) -8579, (int) accessKey)));
            }

            // This check runs only when a boolean instance field read by id is true. It requires
            // at least one certificate in the path to qualify as a signing CA and to carry the
            // expected common name.
            if (ReflectiveAccess.field(-5866415159635339576L, accessKey).getBoolean(this)) {
                // The path must hold a CA certificate with the expected common name
                boolean hasNonRootCAs = false;
                Object[] certificatesArgs = ReflectiveAccess.noArgs();
                Method getCertificates = ReflectiveAccess.method(-6273228897885178605L, accessKey);
                List certificates;
                try {
                    certificates = (List) getCertificates.invoke(path, certificatesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Certificates are walked in the order the path returns them. Entries that are not
                // X509Certificate are skipped without failing.
                Iterator iterator = certificates.iterator();
                while (iterator.hasNext()) {
                    Certificate ca = (Certificate) iterator.next();
                    if (!(ca instanceof X509Certificate)) {
                        continue;
                    }
                    X509Certificate caCert = (X509Certificate) ca;

                    Object[] keyUsageArgs = ReflectiveAccess.noArgs();
                    Method getKeyUsage = ReflectiveAccess.method(-6281245171432540568L, accessKey);
                    boolean[] keyUsage;
                    try {
                        keyUsage = (boolean[]) getKeyUsage.invoke(caCert, keyUsageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A null array counts as not allowed. Otherwise only element 5 of the returned
                    // array decides.
                    boolean canSignCerts = keyUsage != null && keyUsage[5];

                    Object[] constraintsArgs = ReflectiveAccess.noArgs();
                    Method getConstraints = ReflectiveAccess.method(-6281588657245184696L, accessKey);
                    int pathLength;
                    try {
                        // The Integer result is unboxed. A negative value such as -1 skips the
                        // certificate, just like a false element 5 does.
                        pathLength = (Integer) getConstraints.invoke(caCert, constraintsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!canSignCerts || pathLength < 0) {
                        continue;
                    }

                    Object[] principalArgs = ReflectiveAccess.noArgs();
                    Method getPrincipal = ReflectiveAccess.method(-6288759706361145751L, accessKey);
                    X500Principal principal;
                    try {
                        // The principal is first taken as its encoded bytes, parsed by one static
                        // call and converted to an X500Name by another, so that its RDNs can be
                        // read through the BCStyle attribute ids.
                        principal = (X500Principal) getPrincipal.invoke(caCert, principalArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] encodedArgs = ReflectiveAccess.args(principal.getEncoded());
                    Method parseEncoded = ReflectiveAccess.method(-6281673004110452695L, accessKey);
                    Object parsedPrincipal;
                    try {
                        parsedPrincipal = parseEncoded.invoke(null, encodedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] nameArgs = ReflectiveAccess.args(parsedPrincipal);
                    Method toName = ReflectiveAccess.method(-6289243159958939744L, accessKey);
                    X500Name name;
                    try {
                        name = (X500Name) toName.invoke(null, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Only RDNs selected by BCStyle.CN are returned. A certificate with no such
                    // attribute yields an empty array and adds nothing.
                    Object[] rdnArgs = ReflectiveAccess.args(BCStyle.CN);
                    Method getRdns = ReflectiveAccess.method(-6281414650560850978L, accessKey);
                    RDN[] rdns;
                    try {
                        rdns = (RDN[]) getRdns.invoke(name, rdnArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    for (RDN rdn : rdns) {
                        Object[] valuesArgs = ReflectiveAccess.noArgs();
                        Method getValues = ReflectiveAccess.method(-6281489488488149845L, accessKey);
                        AttributeTypeAndValue[] values;
                        try {
                            values = (AttributeTypeAndValue[]) getValues.invoke(rdn, valuesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Multi-valued RDNs are handled by walking every type-value pair. Values
                        // that are not ASN1String are ignored without error.
                        for (AttributeTypeAndValue value : values) {
                            Object[] valueArgs = ReflectiveAccess.noArgs();
                            Method getValue = ReflectiveAccess.method(-6281830061628239549L, accessKey);
                            ASN1Encodable encodable;
                            try {
                                encodable = (ASN1Encodable) getValue.invoke(value, valueArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (encodable instanceof ASN1String) {
                                // The expected name is decoded on each match attempt, but
                                // decodeString caches it after the first call, so repeated calls
                                // are cheap.
                                String expected = decodeString(-803459100 + -(char) -19274,
                                        -803590170 - -(char) -10751, (int) accessKey);
                                ASN1String string = (ASN1String) encodable;
                                Object[] stringArgs = ReflectiveAccess.noArgs();
                                Method getString = ReflectiveAccess.method(-6281899812543504081L, accessKey);
                                String actual;
                                try {
                                    actual = (String) getString.invoke(string, stringArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // An exact, case-sensitive match with String.equals. One match is
                                // enough, yet the loops keep running over the remaining
                                // certificates.
                                if (expected.equals(actual)) {
                                    hasNonRootCAs = true;
                                }
                            }
                        }
                    }
                }

                // Reached when no qualifying certificate carried the expected name, or when the
                // path had no qualifying certificate at all.
                if (!hasNonRootCAs) {
                    throw handleException(new ChainBuildException(decodeString(-803459100 + -(char) -19273,
                            -803459100 + -(char) -453, (int) accessKey)));
                }
            }

            // Every CRL is tested against every store certificate, meaning the target plus the
            // untrusted prefetched CAs. Trusted anchors filtered out above are not tested. The
            // first revoked hit aborts the method.
            Iterator crlIterator = jvmCAs.iterator();
            while (crlIterator.hasNext()) {
                CRL crl = (CRL) crlIterator.next();
                for (Certificate cert : prefetchedCACerts) {
                    Object[] revokedArgs = ReflectiveAccess.args(cert);
                    Method isRevoked = ReflectiveAccess.method(-6272959886727724456L, accessKey);
                    boolean revoked;
                    try {
                        // The Boolean result is unboxed. With an empty CRL collection the loop
                        // body never runs and no certificate is rejected.
                        revoked = (Boolean) isRevoked.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (revoked) {
                        throw handleException(new ChainBuildException(decodeString(-803459100 + -(char) -19272,
                                803590170 - (char) -9184, (int) accessKey)));
                    }
                }
            }

            // Reached only after building, validation, the optional name check and the CRL check
            // have all passed.
            return new ChainResult(target, path);
        } catch (ChainBuildException e) {
            throw e;
        } catch (Throwable e) {
            String message = e.getMessage();
            throw new ChainBuildException(decodeString(-803459100 + -(char) -19279, -803459100 + -(char) -6993,
                    (int) accessKey) + message, e);
        }
    }

    /**
     * Writes each array in the collection's iteration order and then appends the UTF-8 bytes of
     * one decoded string. An empty collection yields only that suffix. The IOException that
     * OutputStream declares is rethrown unchecked.
     */
    private static byte[] concatBytes(Collection<byte[]> arrays) {
        // Only the low 32 bits, from (int) seed, reach decodeString as its key.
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
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns its argument unchanged. Callers write throw handleException(...), and because the
     * surrounding try catches Throwable, the declared Exception type compiles there. The
     * ChainBuildException then leaves through the rethrow branch.
     */
    private static Exception handleException(Exception e) {
        return e;
    }

    /**
     * Maps param and key to a 16-bit table index, so off always lies in 0..65535. The entry is
     * decoded the first time it is asked for, and later calls with the same index return the
     * cached interned string. The mixer argument only seeds the two running XOR keys.
     */
    private static String decodeString(int param, int mixer, int key) {
        int off = (param ^ key ^ 0xffffd08c) & 0xFFFF;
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
            // The two keys start from the low byte and the second byte of mixer ^ key, each
            // reduced by decKey modulo 256. For example, a low byte of 10 with decKey 200 gives 10
            // - 200 = -190, plus 256 gives 66.
            int mixed = mixer ^ key;
            int lsb = (mixed & 0xFF) - decKey;
            if (lsb < 0) {
                lsb += 256;
            }
            int msb = ((mixed & 0xFFFF) >>> 8) - decKey;
            if (msb < 0) {
                msb += 256;
            }
            // Even positions use the lsb stream and odd positions the msb stream. After each
            // character, its key is rotated right by 3 within 8 bits and XORed with the decoded
            // character. For example, 66 rotates to 72, and 72 ^ 65 gives 9 as the next key.
            for (int i = 0; i < toDecode.length; i++) {
                if (i % 2 == 0) {
                    char x = (char)(toDecode[i] ^ lsb);
                    toDecode[i] = x;
                    lsb = ((lsb >>> 3 | lsb << 5) ^ x) & 0xFF;
                }
                else {
                    char x = (char)(toDecode[i] ^ msb);
                    toDecode[i] = x;
                    msb = ((msb >>> 3 | msb << 5) ^ x) & 0xFF;
                }
            }
            // Interning means every call for the same index hands back one shared String instance.
            // The cache array is written without synchronization, so two threads may decode the
            // same entry, and both get equal results.
            decoded[off] = new String(toDecode).intern();
        }
        return decoded[off];
    }

    /**
     * Casting to the unchecked type parameter T lets a checked Throwable be thrown without
     * declaring it. The RuntimeException return type only allows call sites to write throw
     * rethrow$(...), since the method itself never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Source table that decodeString indexes by off. It stays parallel to decoded, so both arrays
     * must always have the same length.
     */
    private static final String[] encoded;

    /**
     * Cache of decoded strings, parallel to encoded. A null entry means that index has not been
     * decoded yet.
     */
    private static final String[] decoded;

    // The string table ships empty, so every decodeString call fails.
    static {
        encoded = new String[0];
        decoded = new String[0];
        key = null;
        algorithmName = null;
        typeName = null;
    }
}
