package com.jetbrains.codeWithMe.certificate;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/**
 * The path builder of one path build, made straight from its provider's SPI.
 */
final class TrustAnchorProvider extends CertPathBuilder {

    TrustAnchorProvider(CertificateChainBuilder builder, CertPathBuilderSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
