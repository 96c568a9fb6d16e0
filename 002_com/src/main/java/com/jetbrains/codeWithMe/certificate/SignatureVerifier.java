package com.jetbrains.codeWithMe.certificate;

import java.security.cert.CertPath;

/**
 * Checks a licence signature against the certificate chain it came with. Its only user, LicenseInfo, stops at its
 * hidden string table before it gets here, so this holds only what compiling needs: it accepts no signature.
 */
final class SignatureVerifier {

    void displayChain(CertPath chain) {
    }

    void acceptMessageBytes(byte[] bytes, int offset, int length) {
    }

    boolean verifySignature(byte[] signature) {
        return false;
    }
}
