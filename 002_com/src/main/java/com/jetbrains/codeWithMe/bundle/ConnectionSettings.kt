/*
 * Describes a named connection whose other settings are optional and default to null.
 */
package com.jetbrains.codeWithMe.bundle

import kotlinx.serialization.Serializable

/**
 * Optional fields missing from serialized input decode as null.
 */
@Serializable
data class ConnectionSettings(
  val name: String,
  val alias: String? = null,
  val secret: String? = null,
  val path: String? = null,
  val token: String? = null,
  val label: String? = null,
)
