/*
 * Describes a client build as one serializable record: product, version, JRE details, plugin
 * capabilities and optional launch settings. Kotlin code that reads clientBuild or jreBuild fails
 * to compile, yet both remain constructor and serialized fields.
 */
package com.jetbrains.codeWithMe.bundle

import com.jetbrains.codeWithMe.bundle.Capability
import com.jetbrains.codeWithMe.bundle.Extension
import kotlinx.serialization.Serializable

/**
 * Input missing libraries, vmOptions or agentArgs still decodes, since each defaults to null.
 */
@Serializable
data class ClientDescriptor(
    val product: String,
    val version: String,
    @Deprecated(message = "Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
    val clientBuild: String,
    val jreVendor: String?,
    @Deprecated(message = "Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
    val jreBuild: String?,
    val plugins: Set<Capability>,
    val libraries: List<Extension>? = null,
    val vmOptions: String? = null,
    val agentArgs: String? = null
)
