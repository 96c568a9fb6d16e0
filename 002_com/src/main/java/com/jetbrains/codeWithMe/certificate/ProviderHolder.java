package com.jetbrains.codeWithMe.certificate;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/**
 * The intermediate certificate store of one path build, made straight from its provider's SPI.
 */
final class ProviderHolder extends CertStore {

    ProviderHolder(CertificateChainBuilder builder, CertStoreSpi spi, Provider provider, String type,
            CertStoreParameters params) {
        super(spi, provider, type, params);
    }
}
