/*
 * Holds the settings of one split session: host and user names, a client config, send and receive
 * endpoints, and optional relays, fallback endpoint, headers and flags. Five properties have no
 * default and must always be given; every other one defaults to null, or to false for autoConnect.
 * The internal constructor takes all of them as nullable, and its non-null assertions throw
 * NullPointerException when any of those five is null.
 */
package com.jetbrains.codeWithMe.bundle

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Under kotlinx.serialization, the properties that have defaults may be absent when decoding and
 * take their default, while hostName, userName, config, sendEndpoint and receiveEndpoint are
 * required.
 */
@Serializable
data class SplitSessionInfo(
        val hostName: String,
        val userName: String,
        val config: ClientConfig,
        val token: String? = null,
        val password: String? = null,
        val sendEndpoint: AuthMethod,
        val receiveEndpoint: AuthMethod,
        val autoConnect: Boolean = false,
        val relays: List<AuthMethod>? = null,
        val fallbackEndpoint: AuthMethod? = null,
        val options: Jdk? = null,
        val capabilities: Set<Capability>? = null,
        val encrypted: Boolean? = null,
        val path: String? = null,
        val headers: Map<String, String>? = null,
        val description: String? = null,
        val secure: Boolean? = null

) {
    // The seen-mask constructor and the element writer that SerializerHolder calls. It stops at its empty string
    // table before it gets here, so they hold only what compiling needs.
    internal constructor(
            seen0: Int, hostName: String?, userName: String?, config: ClientConfig?, token: String?, password: String?,
            sendEndpoint: AuthMethod?, receiveEndpoint: AuthMethod?, autoConnect: Boolean, relays: List<AuthMethod>?,
            fallbackEndpoint: AuthMethod?, options: Jdk?, capabilities: Set<Capability>?, encrypted: Boolean?,
            path: String?, headers: Map<String, String>?, description: String?, secure: Boolean?, marker: Nothing?
    ) : this(hostName!!, userName!!, config!!, token, password, sendEndpoint!!, receiveEndpoint!!, autoConnect, relays,
            fallbackEndpoint, options, capabilities, encrypted, path, headers, description, secure)

    companion object {
        internal fun `write$Self`(self: SplitSessionInfo, output: CompositeEncoder, serialDesc: SerialDescriptor) {
        }
    }
}
