// Stand-in for the IDE platform's coroutine span helper: runs an action in a span of the platform's tracer.
package com.intellij.platform.diagnostic.telemetry.impl

import com.intellij.platform.diagnostic.telemetry.helpers.use
import io.opentelemetry.api.GlobalOpenTelemetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> span(name: String, action: suspend CoroutineScope.() -> T): T =
  GlobalOpenTelemetry.getTracer("platform").spanBuilder(name).startSpan().use { coroutineScope(action) }
