// Stand-in for the IDE platform's rd progress scope: a coroutine scope that reports progress.
package com.intellij.openapi.rd.util

import kotlinx.coroutines.CoroutineScope

class ProgressCoroutineScope(scope: CoroutineScope) : CoroutineScope by scope
