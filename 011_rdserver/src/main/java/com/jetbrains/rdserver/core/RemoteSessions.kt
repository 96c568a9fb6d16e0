package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

// A remote client's sessions on the backend. Only what compiling needs: ProjectSessionStarter, which uses them,
// stops at its hidden string table first.

interface RemoteAppSessionImpl {
  val clientId: ClientId
}

interface RemoteProjectSessionImpl {
  suspend fun preloadServices(scope: CoroutineScope)
}

/** Told of the stages of a remote client's project session. */
interface RemoteClientSessionListener {
  fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl)
}
