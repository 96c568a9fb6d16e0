// Stand-in for the IDE platform's coroutine job helpers.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

/** Cancels the job when [disposable] is disposed. */
fun Job.cancelOnDispose(disposable: Disposable) {
  Disposer.register(disposable, Disposable { cancel() })
}
