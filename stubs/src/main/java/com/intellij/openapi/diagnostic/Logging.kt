// Stand-in for the IDE platform's Kotlin logger helpers.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)

/** Logs the message built by [lazyMessage] at debug level, building it only if debug is on. */
inline fun Logger.debug(lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage())
}

/** Logs the message built by [lazyMessage] at trace level, building it only if trace is on. */
inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}
