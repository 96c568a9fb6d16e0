package com.jetbrains.codeWithMe.crypto

/**
 * Verifies a certificate chain up to the given root certificates. Only what compiling needs: its one caller,
 * `LicenseVerifier`, stops at its hidden string table and reaches the chain method only through a lookup by id.
 */
class CertificateChainVerifier(roots: List<ByteArray>)
