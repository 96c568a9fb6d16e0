// Stand-in for the IDE platform's rd helper that launches a child coroutine of a scope on a background thread.
package com.intellij.openapi.rd.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchChildBackground(action: suspend CoroutineScope.() -> Unit): Job =
  launch(Dispatchers.Default, block = action)
