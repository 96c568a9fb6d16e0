/*
 * Declares a registry of connection targets that can be filtered by transport type, plus a
 * lifetime-bounded wait for a client session. The companion helpers pass one creator's attempt
 * steps on to CreatorRegistryImpl by casting the given registry. Passing any other CreatorRegistry
 * implementation therefore throws ClassCastException.
 */
package com.intellij.platform.split.connection.control

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.session.control.CreatorRegistryImpl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

interface CreatorRegistry {
    fun addCreator(creator: ConnectionTarget)
    fun addCreators(creators: List<ConnectionTarget>)
    fun getCreatorsByTransport(transportType: TransportType): List<ConnectionTarget>
    fun getCreators(): List<ConnectionTarget>

    /**
     * Suspends until the implementation produces a session or gives up; callers must handle a null
     * result.
     */
    suspend fun awaitSession(lifetime: Lifetime): ClientSession?

    // The steps of one creator's attempt (ReconnectCoroutine), done by the registry implementation.
    companion object {
        // Passes the shared attempt counter, the future meant to receive the session and the
        // nested lifetime to the implementation, which settles them.
        internal fun onCreatorFinished(counter: AtomicInteger, outer: CreatorRegistry, future: CompletableFuture<ClientSession>, endpoint: String,
                                       attempt: Int, logPrefix: String, connector: ConnectionTarget, nested: LifetimeDefinition) =
            (outer as CreatorRegistryImpl).onCreatorFinished(counter, future, endpoint, attempt, logPrefix, connector, nested)

        internal fun attachTransportTo(outer: CreatorRegistry, logPrefix: String, session: ClientSession) =
            (outer as CreatorRegistryImpl).attachTransport(logPrefix, session)

        // Suspends while the implementation checks the session's transport, then returns its
        // Boolean verdict.
        internal suspend fun connectTransport(outer: CreatorRegistry, logPrefix: String, session: ClientSession): Boolean =
            (outer as CreatorRegistryImpl).checkTransport(logPrefix, session)
    }
}
