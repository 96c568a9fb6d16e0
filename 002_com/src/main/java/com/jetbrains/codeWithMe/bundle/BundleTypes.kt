package com.jetbrains.codeWithMe.bundle

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

/** An address or artifact reference of a session bundle, written as its text. */
@Serializable(with = AuthMethodSerializer::class)
data class AuthMethod(val value: String)

object AuthMethodSerializer : KSerializer<AuthMethod> {
  override val descriptor = PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.bundle.AuthMethod", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: AuthMethod) = encoder.encodeString(value.value)
  override fun deserialize(decoder: Decoder) = AuthMethod(decoder.decodeString())
}

/** The runtime a client runs on, written as its text. */
@Serializable(with = JdkSerializer::class)
data class Jdk(val value: String)

object JdkSerializer : KSerializer<Jdk> {
  override val descriptor = PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.bundle.Jdk", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: Jdk) = encoder.encodeString(value.value)
  override fun deserialize(decoder: Decoder) = Jdk(decoder.decodeString())
}

object UriSerializer : KSerializer<URI> {
  override val descriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

@Serializable
data class Capability(val name: String)

@Serializable
data class Extension(val name: String, val version: String? = null)

@Serializable
data class Metadata(val values: Map<String, String> = emptyMap())

@Serializable
data class TransportSettings(val values: Map<String, String> = emptyMap())

@Serializable
data class ClientConfig(val values: Map<String, String> = emptyMap())
