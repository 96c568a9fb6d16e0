/*
 * Packages one listener callback as a suspending function value, so a caller can run it later in a
 * coroutine, passing the stored lifetime definition and session.
 */
package com.jetbrains.rdserver.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope

internal class BeforeProjectSessionInit(
    private val listener: RemoteClientSessionListener,
    private val definition: LifetimeDefinition,
    private val session: RemoteProjectSessionImpl,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused; the callback runs in whatever coroutine invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        listener.beforeProjectSessionInitialized(definition, session)
    }
}
