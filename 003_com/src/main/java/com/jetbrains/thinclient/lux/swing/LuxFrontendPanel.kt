package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JPanel

/** The panel of a remote window: applies the host's draw operations to its buffer and tells the renderer listeners. */
open class LuxFrontendPanel : JPanel() {
  private val rendererListeners = CopyOnWriteArrayList<LuxRendererListener>()
  private val pendingRepaints = CopyOnWriteArrayList<() -> Unit>()

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    rendererListeners.add(listener)
    lifetime.onTermination { rendererListeners.remove(listener) }
  }

  /** Applies one draw operation of the host. */
  fun applyDrawOperation(operation: LxDrawOperation) {
    for (listener in rendererListeners) listener.afterDrawOperationAppliedOnBuffer(operation)
  }

  /** Asks the host to repaint the whole panel; [onRepainted] runs once the host's repaint is applied ([repaintApplied]). */
  fun forceHostToRepaint(onRepainted: () -> Unit) {
    pendingRepaints.add(onRepainted)
  }

  /** The host's repaint has been applied. */
  fun repaintApplied() {
    val done = pendingRepaints.toList()
    pendingRepaints.removeAll(done)
    for (callback in done) callback()
  }
}
