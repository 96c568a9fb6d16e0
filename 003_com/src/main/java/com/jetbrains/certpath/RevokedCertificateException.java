package com.jetbrains.certpath;

/** A certificate chain one of whose certificates is on a revocation list. */
public class RevokedCertificateException extends CertificateValidationException {
    public RevokedCertificateException(Object source, String message) {
        super(source, message);
    }
}
