// Stand-in for the IDE platform's rd helpers that run lifetime-bound coroutines on the UI thread.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executor
import javax.swing.SwingUtilities

private val uiDispatcher = Executor { SwingUtilities.invokeLater(it) }.asCoroutineDispatcher()

/** Launches [action] on the UI thread; cancelled when the lifetime ends. */
fun Lifetime.launchOnUi(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(uiDispatcher, block = action)
