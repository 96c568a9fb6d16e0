package com.jetbrains.thinclient.connection.errors

/** A connection event that ends the current connection attempt. */
class Event(message: String) : Exception(message)

/** The host is not compatible with this client. */
class IncompatibleHostException(val reason: String) : Exception(reason)

/** Connecting the thin client failed. */
class ThinClientConnectionException(message: String) : Exception(message)

/** The host runs a product this client cannot open a session for. */
class UnsupportedProductException(val productInfo: Any) : Exception("Unsupported host product: $productInfo")
