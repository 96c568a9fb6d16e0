// Stand-in for the rd framework's lifetimes: terminating a lifetime runs its termination actions (latest first) and terminates its nested lifetimes.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

enum class LifetimeStatus { Alive, Terminating, Terminated }

sealed class Lifetime {
  companion object {
    val Eternal: Lifetime = LifetimeDefinition(eternal = true)
    val Terminated: Lifetime = LifetimeDefinition().also { it.terminate() }
  }

  abstract val status: LifetimeStatus
  abstract val isEternal: Boolean

  /** Runs [action] when this lifetime ends; returns false (and does not run it) if it has already begun to end. */
  abstract fun onTerminationIfAlive(action: () -> Unit): Boolean

  fun onTerminationIfAlive(closeable: AutoCloseable): Boolean = onTerminationIfAlive { closeable.close() }

  /** Runs [action] when this lifetime ends, or at once if it has already ended. */
  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

  /** Runs [opening] and registers [terminationAction] if this lifetime is alive; returns null otherwise. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (status != LifetimeStatus.Alive) return null
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  /** Runs [opening] and [terminationAction] when the lifetime ends; throws if the lifetime has ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    check(status == LifetimeStatus.Alive) { "Lifetime is not alive" }
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  /** Like [bracketIfAlive], the termination action taking what [opening] gave. */
  fun <T> bracketIfAliveEx(opening: () -> T, terminationAction: (T) -> Unit): T? {
    if (status != LifetimeStatus.Alive) return null
    val result = opening()
    if (!onTerminationIfAlive { terminationAction(result) }) terminationAction(result)
    return result
  }

  fun <T> executeIfAlive(action: () -> T): T? = if (status == LifetimeStatus.Alive) action() else null

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition =
    createNested().also { nested -> try { atomicAction(nested) } catch (t: Throwable) { nested.terminate(); throw t } }

  /** A coroutine scope cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    onTermination { scope.cancel() }
    scope
  }
}

class LifetimeDefinition private constructor(override val isEternal: Boolean, parent: Lifetime?) : Lifetime() {
  constructor() : this(false, null)
  constructor(parent: Lifetime) : this(false, parent)
  internal constructor(eternal: Boolean) : this(eternal, null)

  private val actions = ArrayList<() -> Unit>()

  @Volatile
  override var status: LifetimeStatus = LifetimeStatus.Alive
    private set

  val lifetime: Lifetime get() = this

  init {
    if (parent != null && !parent.onTerminationIfAlive { terminate() }) status = LifetimeStatus.Terminated
  }

  override fun onTerminationIfAlive(action: () -> Unit): Boolean {
    if (isEternal) return true
    synchronized(actions) {
      if (status != LifetimeStatus.Alive) return false
      actions.add(action)
      return true
    }
  }

  /** Ends this lifetime: runs the termination actions, latest first; false if it had already ended. */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    if (isEternal) return false
    val toRun = synchronized(actions) {
      if (status != LifetimeStatus.Alive) return false
      status = LifetimeStatus.Terminating
      actions.toList().also { actions.clear() }
    }
    var failure: Throwable? = null
    for (action in toRun.asReversed()) {
      try { action() } catch (t: Throwable) { if (failure == null) failure = t else failure.addSuppressed(t) }
    }
    status = LifetimeStatus.Terminated
    failure?.let { throw it }
    return true
  }

  override fun toString(): String = "Lifetime($status)"
}

val Lifetime.isAlive: Boolean get() = status == LifetimeStatus.Alive

val Lifetime.isNotAlive: Boolean get() = status != LifetimeStatus.Alive

/** A lifetime that ends as soon as either of the two ends. */
fun Lifetime.intersect(other: Lifetime): LifetimeDefinition =
  LifetimeDefinition().also { both ->
    if (!onTerminationIfAlive { both.terminate() } || !other.onTerminationIfAlive { both.terminate() }) both.terminate()
  }
