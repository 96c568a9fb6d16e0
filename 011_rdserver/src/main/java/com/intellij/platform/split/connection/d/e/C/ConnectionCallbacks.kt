package com.intellij.platform.split.connection.d.e.C

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

// Connection callbacks under the short names the backend's connect job uses. Only what compiling needs: the job
// stops at its hidden string table first.

/** An established connection. */
interface s

/** Makes a connection: for a lifetime, within a scope. */
interface q {
  suspend operator fun invoke(scope: CoroutineScope, lifetime: Lifetime): s?

  suspend fun C(definition: LifetimeDefinition): s
}
