/*
 * Immutable serializable bundle of the values needed to open one connection, with both URIs
 * encoded through UriSerializer.
 */
package com.jetbrains.codeWithMe.bundle

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * The fields without defaults (clientName, both URIs, capabilities and extensions) must be present
 * in decoded input, while omitted optional fields become null.
 */
@Serializable
data class ConnectionParams(
    val clientName: String,
    val password: String? = null,
    @Serializable(with = UriSerializer::class)
    val serverUri: URI,
    @Serializable(with = UriSerializer::class)
    val relayUri: URI,
    val settings: TransportSettings? = null,
    val capabilities: Set<Capability>,
    val sessionToken: String? = null,
    val extensions: List<Extension>,
    val port: Int? = null,
    val auth: AuthMethod? = null,
)
