package com.jetbrains.thinclient.connection.certificates

import java.security.cert.X509Certificate

/** Reads extensions of the host's certificate. */
object Certificates {
  /** The value of the extension [oid] as text (its DER bytes read as UTF-8 after the four header bytes), or empty. */
  fun extensionValue(certificate: X509Certificate?, oid: String): String {
    val value = certificate?.getExtensionValue(oid) ?: return ""
    return if (value.size > 4) String(value, 4, value.size - 4, Charsets.UTF_8) else ""
  }
}
