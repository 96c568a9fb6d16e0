// Stand-in for the rd framework's coroutine helpers over lifetimes and reactive sources.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Launches [action] in the lifetime's scope: it is cancelled when the lifetime ends. */
fun Lifetime.launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  action: suspend CoroutineScope.() -> Unit
): Job = coroutineScope.launch(context, start, action)

/** Suspends until the source gives a value that meets [condition] (a property's current value counts). */
suspend fun <T> ISource<T>.nextValue(lifetime: Lifetime = Lifetime.Eternal, condition: (T) -> Boolean = { true }): T {
  val result = CompletableDeferred<T>()
  val nested = lifetime.createNested()
  nested.onTermination { result.cancel() }
  try {
    advise(nested) { if (!result.isCompleted && condition(it)) result.complete(it) }
    return result.await()
  } finally {
    nested.terminate()
  }
}

suspend fun ISource<Boolean>.nextTrueValue(lifetime: Lifetime = Lifetime.Eternal): Boolean = nextValue(lifetime) { it }
