// Stand-in for the IDE platform's progress steps and reporters: the steps run their actions, nothing is shown.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Reports the progress of a step made of a known number of items. */
interface ProgressReporter

@Suppress("UNUSED_PARAMETER")
suspend fun <T> reportProgress(size: Int, action: suspend (reporter: ProgressReporter) -> T): T =
  action(object : ProgressReporter {})

@Suppress("UNUSED_PARAMETER")
suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
