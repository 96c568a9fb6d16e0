/*
 * Sealed source type that adds an integer kind to SourceBase; every implementation must sit in
 * this package and module.
 */
package com.jetbrains.rdserver.connection

sealed interface ProcessSource : SourceBase {
    val kind: Int
}
