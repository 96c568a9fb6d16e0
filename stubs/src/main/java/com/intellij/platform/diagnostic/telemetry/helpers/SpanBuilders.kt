// Stand-in for the IDE platform's span builder helper: starts the span, runs an action in it and ends it.
package com.intellij.platform.diagnostic.telemetry.helpers

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder

inline fun <T> SpanBuilder.use(operation: (Span) -> T): T = startSpan().use(operation)
