// Stand-in for the IDE platform's span helpers: runs an action in a span and ends it.
package com.intellij.platform.diagnostic.telemetry.helpers

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode

inline fun <T> Span.use(operation: (Span) -> T): T {
  try {
    return operation(this)
  }
  catch (e: Throwable) {
    setStatus(StatusCode.ERROR)
    throw e
  }
  finally {
    end()
  }
}
