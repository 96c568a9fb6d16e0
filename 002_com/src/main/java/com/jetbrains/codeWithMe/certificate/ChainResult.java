package com.jetbrains.codeWithMe.certificate;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/**
 * A built and validated certificate path, with the certificate it was built for.
 */
public final class ChainResult {

    private final X509Certificate target;
    private final CertPath chain;

    public ChainResult(X509Certificate target, CertPath chain) {
        this.target = target;
        this.chain = chain;
    }

    public CertPath getChain() {
        return chain;
    }
}
