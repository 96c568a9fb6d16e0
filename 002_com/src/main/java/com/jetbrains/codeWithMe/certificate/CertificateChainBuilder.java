package com.jetbrains.codeWithMe.certificate;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
 * Builds and validates certificate paths using Bouncy Castle path builder, validator and store
 * SPIs, each reached through reflective calls.
 */
public class CertificateChainBuilder {

    private static final String key;
    private static final String algorithmName;
    private static final String typeName;
    private final boolean strictChecks;

    @NotNull
    public final ChainResult buildPath(byte[] clientCert, Collection<byte[]> prefetchedCAs, boolean skipCAsValidation) throws ChainBuildException {
        // Every reflective lookup and decoded string in this method is keyed by this value, and
        // its int cast is passed to decodeString. Changing it changes all of them.
        long accessKey = 98342669691823L;
        try {
            Object[] factoryArgs = ReflectiveAccess.args(decodeString(-803459100 + -(char) -19265, 803590170 - (char) -8656,
                    (int) accessKey));
            Method getFactory = ReflectiveAccess.method(-6272172987246034723L, accessKey);
            CertificateFactory cf;
            try {
                cf = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] crlArgs = ReflectiveAccess.args(new ByteArrayInputStream((byte[]) ReflectiveAccess.field(-5866162508783436515L,
                    accessKey).get(this)));
            Method readCrls = ReflectiveAccess.method(-6272190857549903147L, accessKey);
            // The elements are later cast to CRL and used only for the revocation check at the
            // end.
            Collection jvmCAs;
            try {
                jvmCAs = (Collection) readCrls.invoke(cf, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] targetArgs = ReflectiveAccess.args(new ByteArrayInputStream(clientCert));
            Method readTarget = ReflectiveAccess.method(-6272578193547970516L, accessKey);
            X509Certificate target;
            try {
                target = (X509Certificate) readTarget.invoke(cf, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // A HashSet drops duplicate trusted CAs. If the set ends up empty, the
            // PKIXBuilderParameters constructor rejects it, and that error is wrapped as a
            // ChainBuildException.
            Set<X509Certificate> theTrustedCAs = new HashSet<>();
            for (byte[] trustedCa : (Collection<byte[]>) ReflectiveAccess.field(-5865971676884293520L, accessKey)
                    .get(this)) {
                Object[] caArgs = ReflectiveAccess.args(new ByteArrayInputStream(trustedCa));
                Method readCa = ReflectiveAccess.method(-6272578193547970516L, accessKey);
                Object parsedCa;
                try {
                    parsedCa = readCa.invoke(cf, caArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A parsed object that is not an X509Certificate fails this cast and is wrapped as
                // a ChainBuildException.
                theTrustedCAs.add((X509Certificate) parsedCa);
            }

            // The selector is configured from the target certificate, so the path the builder
            // returns is tied to the target.
            X509CertSelector selector = new X509CertSelector();
            Object[] selectorArgs = ReflectiveAccess.args(target);
            Method selectTarget = ReflectiveAccess.method(-6272638385881202211L, accessKey);
            try {
                selectTarget.invoke(selector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Each trusted CA becomes an anchor with no name constraints.
            PKIXBuilderParameters builderParams = new PKIXBuilderParameters(theTrustedCAs.stream()
                    .map(ca -> new TrustAnchor(ca, null)).collect(Collectors.toSet()), selector);

            Object[] revocationArgs = ReflectiveAccess.args(false);
            Method setRevocation = ReflectiveAccess.method(-6272450264785821066L, accessKey);
            try {
                setRevocation.invoke(builderParams, revocationArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The two branches differ. Without skipping, a date taken from the target is handed to
            // the builder parameters. With skipping, the target's own dates are compared with the
            // current time, and no such date is set.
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
                if (validFrom != null) {
                    Object[] startArgs = ReflectiveAccess.noArgs();
                    Method getStart = ReflectiveAccess.method(-6272479404860667540L, accessKey);
                    Date start;
                    try {
                        start = (Date) getStart.invoke(target, startArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The start bound is inclusive, so a current time equal to the start is
                    // accepted. A null start skips the check.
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
                if (validUntil != null) {
                    Object[] endArgs = ReflectiveAccess.noArgs();
                    Method getEnd = ReflectiveAccess.method(-6281361148871827047L, accessKey);
                    Date end;
                    try {
                        end = (Date) getEnd.invoke(target, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The end bound is exclusive: with an end of 12:00:00.000, a current time of
                    // exactly 12:00:00.000 is already rejected. A null end skips the check.
                    if (!now.before(end)) {
                        throw handleException(new ChainBuildException(decodeString(-803459100 + -(char) -19271,
                                -803590170 - -(char) -7637, (int) accessKey)));
                    }
                }
            }

            Set<Certificate> prefetchedCACerts;
            // With no prefetched CAs, the pool holds only the target. The singleton is immutable,
            // which is fine because nothing adds to it later.
            if (prefetchedCAs.isEmpty()) {
                prefetchedCACerts = Collections.singleton(target);
            } else {
                // If the list of prefetched CAs contains a trusted CA, we ignore it, validation is done by builder params.
                prefetchedCACerts = new HashSet<>();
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
                    // This relies on Certificate equality, which compares encodings. Trusted CAs
                    // stay out of the pool and out of the CRL check, and are reached only through
                    // the trust anchors.
                    if (!theTrustedCAs.contains(cert)) {
                        prefetchedCACerts.add(cert);
                    }
                }
            }

            // The builder looks for intermediate certificates only in this pool, which always
            // contains the target.
            CollectionCertStoreParameters intermPool = new CollectionCertStoreParameters(prefetchedCACerts);
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(intermPool);
            // The store, the builder and the validator all share the provider instance read from
            // one static field.
            Object[] storeArgs = ReflectiveAccess.args(new ProviderHolder(this, storeSpi,
                    (BouncyCastleProvider) ReflectiveAccess.field(-5866021523492473221L, accessKey).get(null),
                    decodeString(-803459100 + -(char) -19270, -803459100 + -(char) -13034, (int) accessKey), intermPool));
            Method addStore = ReflectiveAccess.method(-6272898412560496308L, accessKey);
            try {
                addStore.invoke(builderParams, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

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

            // Validation runs only on a non-null path. A missing path or a missing validation
            // result is reported as a build failure rather than returned.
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
            if (path == null || certPathValidateResult == null) {
                throw handleException(new ChainBuildException(decodeString(-803459100 + -(char) -19275,
                        -803590170 - -(char) -8579, (int) accessKey)));
            }

            // The common-name check runs only when this instance's boolean field is true, and only
            // after the path has been built and validated.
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
                    // Index 5 of the X.509 key usage bits is keyCertSign. A certificate without a
                    // key usage extension (null) is treated as unable to sign certificates.
                    boolean canSignCerts = keyUsage != null && keyUsage[5];

                    Object[] constraintsArgs = ReflectiveAccess.noArgs();
                    Method getConstraints = ReflectiveAccess.method(-6281588657245184696L, accessKey);
                    int pathLength;
                    try {
                        // Unboxing into an int throws if the call returns null. A value of 0 still
                        // passes the check below; only negative values skip the certificate.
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
                        principal = (X500Principal) getPrincipal.invoke(caCert, principalArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The principal is re-parsed from its DER encoding into a Bouncy Castle
                    // X500Name, so that RDNs can be looked up by BCStyle.CN.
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
                    Object[] rdnArgs = ReflectiveAccess.args(BCStyle.CN);
                    Method getRdns = ReflectiveAccess.method(-6281414650560850978L, accessKey);
                    RDN[] rdns;
                    try {
                        rdns = (RDN[]) getRdns.invoke(name, rdnArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    // Every CN value in every RDN is compared, including multi-valued RDNs, and
                    // non-string values are ignored. Matching is exact and case-sensitive. One
                    // match anywhere in the path satisfies the check, and the loop does not stop
                    // early.
                    for (RDN rdn : rdns) {
                        Object[] valuesArgs = ReflectiveAccess.noArgs();
                        Method getValues = ReflectiveAccess.method(-6281489488488149845L, accessKey);
                        AttributeTypeAndValue[] values;
                        try {
                            values = (AttributeTypeAndValue[]) getValues.invoke(rdn, valuesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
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
                                if (expected.equals(actual)) {
                                    hasNonRootCAs = true;
                                }
                            }
                        }
                    }
                }

                if (!hasNonRootCAs) {
                    throw handleException(new ChainBuildException(decodeString(-803459100 + -(char) -19273,
                            -803459100 + -(char) -453, (int) accessKey)));
                }
            }

            // Every CRL is checked against every certificate in the store pool, not just those in
            // the built path. An unused prefetched intermediate that is revoked still fails the
            // build. Trusted CAs were kept out of the pool, so they are never checked here. Each
            // element must be a CRL, or the cast fails and is wrapped below.
            Iterator crlIterator = jvmCAs.iterator();
            while (crlIterator.hasNext()) {
                CRL crl = (CRL) crlIterator.next();
                for (Certificate cert : prefetchedCACerts) {
                    Object[] revokedArgs = ReflectiveAccess.args(cert);
                    Method isRevoked = ReflectiveAccess.method(-6272959886727724456L, accessKey);
                    boolean revoked;
                    try {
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

            return new ChainResult(target, path);
        } catch (ChainBuildException e) {
            throw e;
        } catch (Throwable e) {
            String message = e.getMessage();
            throw new ChainBuildException(decodeString(-803459100 + -(char) -19279, -803459100 + -(char) -6993,
                    (int) accessKey) + message, e);
        }
    }

}
