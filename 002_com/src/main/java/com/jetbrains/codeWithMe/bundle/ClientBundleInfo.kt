/*
 * Holds bundle build, URL, dependency and tag data as one immutable record that
 * kotlinx.serialization encodes and decodes.
 */
package com.jetbrains.codeWithMe.bundle

import kotlinx.serialization.Serializable

/**
 * Only properties with a null default may be missing from decoded input. The ERROR-level
 * deprecations stop Kotlin code from reading the two legacy IDs, yet decoding still requires them.
 */
@Serializable
data class ClientBundleInfo(
  val productCode: String,
  val buildNumber: String,
  val clientBuild: AuthMethod? = null,
  val jreBuild: AuthMethod? = null,
  val clientUrl: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val legacyClientId: String,
  val clientVersion: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val legacyJreId: String?,
  val metadata: Metadata? = null,
  val dependencies: List<AuthMethod>,
  val patchBuild: AuthMethod? = null,
  val jdk: Jdk? = null,
  val tags: Set<Capability>,
  val checksum: String? = null,
  val vmOptions: String? = null,
  val debugBuild: AuthMethod? = null
)
