// Stand-in for the IDE platform's background progress: runs the action in its own scope (no progress UI here).
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

@Suppress("UNUSED_PARAMETER")
suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T =
  coroutineScope(action)
