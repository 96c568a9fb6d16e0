/*
 * Suspending shortcut on ForwardingClient that calls resolveAddress with a null argument.
 */
package com.jetbrains.rdserver.connection

private suspend fun ForwardingClient.AddressResolveContinuation() = resolveAddress(null)
