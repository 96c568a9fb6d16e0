// Stand-in for the IDE platform's rd helper that turns a lifetime into a Disposable.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime

/** A Disposable that ends a lifetime nested in this one when disposed, and is disposed when this lifetime ends. */
fun Lifetime.createNestedDisposable(debugName: String = "createNestedDisposable"): Disposable {
  val nested = createNested()
  val disposable = Disposable { nested.terminate() }
  nested.onTermination { Disposer.dispose(disposable) }
  return disposable
}
