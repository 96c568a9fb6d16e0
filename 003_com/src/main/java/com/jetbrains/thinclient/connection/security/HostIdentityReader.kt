package com.jetbrains.thinclient.connection.security

import com.intellij.platform.split.connection.wire.Wire
import java.security.cert.X509Certificate

/** The product the host runs. */
data class HostProductInfo(val productCode: String, val buildNumber: String)

/** What the host told about itself: its product and capabilities. */
class HostInfo(val productInfo: HostProductInfo, private val capabilities: Set<Int>) {
  fun hasCapability(capability: Int): Boolean = capability in capabilities
}

/** The host's identity read from a connected wire, with the certificate it presented. */
data class HostIdentity(val hostInfo: HostInfo, val certificate: X509Certificate?)

/** Reads the host's identity. Only what compiling needs: its user (the thin client connector) stops at its hidden table. */
object HostIdentityReader {
  fun read(wire: Wire): HostIdentity = error("The host sent no identity")
}
