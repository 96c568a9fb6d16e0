// Stand-in for the rd protocol model Solution: a project shared with a client, carrying the models bound to it.
package com.jetbrains.rd.ide.model

import kotlin.reflect.KClass

open class Solution {
  /** The stages of the solution's start on the client. */
  val solutionLifecycle: SolutionLifecycle = SolutionLifecycle()

  private val extensions = HashMap<KClass<*>, Any>()

  /** The model of [clazz] bound to this solution, created on first use. */
  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }
}

class SolutionLifecycle {
  /** Becomes true once the client may register its protocol extensions. */
  val readyForExtsRegistration: com.jetbrains.rd.util.reactive.Property<Boolean> = com.jetbrains.rd.util.reactive.Property(false)
}
