// Stand-in for the IDE platform's Kotlin logging helpers around failures.
package com.intellij.openapi.diagnostic

import java.lang.invoke.MethodHandles
import kotlin.coroutines.cancellation.CancellationException

/** The logger of the calling file. */
@Suppress("NOTHING_TO_INLINE")
inline fun fileLogger(): Logger = Logger.getInstance(MethodHandles.lookup().lookupClass())

/** Runs [block]; logs and swallows what it throws (cancellation goes on). */
inline fun <T> Logger.runAndLogException(block: () -> T): T? =
  try {
    block()
  }
  catch (e: CancellationException) {
    throw e
  }
  catch (t: Throwable) {
    error(t)
    null
  }

/** The value, or null after logging the failure. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? =
  onFailure { if (it is CancellationException) throw it else logger.error(it) }.getOrNull()
