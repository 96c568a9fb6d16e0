// Stand-in for the IDE platform's coroutine helpers of the UI thread: the EDT dispatcher (the Swing event queue),
// the modality context element, and write/read actions run on the EDT.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.swing.SwingUtilities
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

private object EdtDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !SwingUtilities.isEventDispatchThread()

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    SwingUtilities.invokeLater(block)
  }
}

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher
  get() = EdtDispatcher

private class ModalityElement(val state: ModalityState) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ModalityElement>
}

/** A coroutine context element carrying this modality state. */
fun ModalityState.asContextElement(): CoroutineContext.Element = ModalityElement(this)

/** Runs [action] on the EDT as a write action (there is no other writer here). */
suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) { action() }

/** Runs [action] under the write-intent read lock (the EDT here); the caller is already on the EDT. */
fun <T> writeIntentReadAction(action: () -> T): T = action()
