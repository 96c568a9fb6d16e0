package com.jetbrains.certpath;

/** A certificate chain that does not validate. */
public class CertificateValidationException extends Exception {
    public CertificateValidationException(Object source, String message) {
        super(message);
    }
}
