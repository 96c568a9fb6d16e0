// Stand-in for the IDE platform's concurrent map: runs the transform of every element in a coroutine of its own.
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <X, Y> Collection<X>.mapConcurrent(action: suspend (X) -> Y): Collection<Y> = coroutineScope {
  map { async { action(it) } }.awaitAll()
}
