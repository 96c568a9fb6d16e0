package com.jetbrains.codeWithMe.crypto

/** A licence given in encoded form. Only what compiling needs: its one caller, `LicenseVerifier`, stops at its hidden table. */
class EncodedLicense(encoded: String)
