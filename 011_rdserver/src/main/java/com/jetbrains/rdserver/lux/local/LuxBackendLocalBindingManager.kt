package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Container
import javax.swing.JComponent

/** Hands the components of a remote window to the registered local binders. */
object LuxBackendLocalBindingManager {
  /** Binds each component some binder accepts (and skips its subtree) while [lifetime] lasts. */
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = LuxBackendLocalBinder.EP_NAME.extensionList
    if (binders.isEmpty()) return
    bindIn(lifetime, adapter.window, adapter, binders)
  }

  private fun bindIn(lifetime: Lifetime, container: Container, adapter: LuxComponentAdapter, binders: List<LuxBackendLocalBinder>) {
    for (child in container.components) {
      val component = child as? JComponent
      val binder = component?.let { c -> binders.firstOrNull { it.accept(c, adapter) == LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE } }
      if (binder == null) {
        if (child is Container) bindIn(lifetime, child, adapter, binders)
        continue
      }
      val info = binder.bind(lifetime, component, adapter) ?: continue
      adapter.addLocalComponent(lifetime, info.localComponent)
    }
  }
}
