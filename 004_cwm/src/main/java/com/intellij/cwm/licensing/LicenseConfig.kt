package com.intellij.cwm.licensing

/** The product codes checked for a licence and the check modes. Only what compiling needs: `LicenseVerifier` stops at its table. */
object LicenseConfig {
  fun productCodes(): List<String> = emptyList()

  fun lookupMode(): Int = 0

  fun verifyMode(): Int = 0
}
