package com.jetbrains.codeWithMe.bundle

import kotlinx.serialization.Serializable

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

)
