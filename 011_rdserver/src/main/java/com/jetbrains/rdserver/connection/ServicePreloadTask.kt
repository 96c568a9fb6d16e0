package com.jetbrains.rdserver.connection

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope

/**
 * The last step of a project session's start, after its services are preloaded.
 * Only what compiling needs (a plain body): its caller, ProjectSessionStarter, stops at its hidden string table first.
 */
internal class ServicePreloadTask(
  private val listener: RemoteClientSessionListener,
  private val definition: LifetimeDefinition,
  private val session: RemoteProjectSessionImpl,
  private val solution: Solution,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
  }
}
