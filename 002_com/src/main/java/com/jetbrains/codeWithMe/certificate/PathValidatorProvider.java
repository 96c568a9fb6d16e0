package com.jetbrains.codeWithMe.certificate;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/**
 * The path validator of one path build, made straight from its provider's SPI.
 */
final class PathValidatorProvider extends CertPathValidator {

    PathValidatorProvider(CertificateChainBuilder builder, CertPathValidatorSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
