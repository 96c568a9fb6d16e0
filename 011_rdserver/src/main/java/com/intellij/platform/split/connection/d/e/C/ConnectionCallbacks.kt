package com.intellij.platform.split.connection.d.e.C

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

// Connection callbacks under the short names the backend's connect job uses. Only what compiling needs: the job
// stops at its hidden string table first.

/**
 * An established connection. 004's `GuestSessionService` reads its state ([value]) and its transport (in the compiled code
 * a second `C()`, differing from [com.intellij.platform.split.connection.d.v.Flow.C] by its return type only, which Kotlin
 * cannot declare: [transport], read as `C()` through an extension in `GuestSessionService`'s package).
 */
interface s {
  val value: Any?

  val transport: TransportType
}

/** Makes a connection: for a lifetime, within a scope. */
interface q {
  suspend operator fun invoke(scope: CoroutineScope, lifetime: Lifetime): s?

  suspend fun C(definition: LifetimeDefinition): s
}
