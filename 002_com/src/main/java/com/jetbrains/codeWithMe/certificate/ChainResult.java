package com.jetbrains.codeWithMe.certificate;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/**
 * A built and validated certificate path, built for the target certificate given with it.
 */
public final class ChainResult {

    private final CertPath chain;

    public ChainResult(X509Certificate target, CertPath chain) {
        this.chain = chain;
    }

    public CertPath getChain() {
        return chain;
    }
}
