package com.intellij.cwm.core.licensing.util

/** The licence stamps read by `LicenseVerifier` through a lookup by id. Only what compiling needs: it stops at its table. */
class LicenseStamps
