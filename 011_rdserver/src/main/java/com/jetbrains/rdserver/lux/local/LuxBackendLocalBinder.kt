package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

/**
 * Binds components of a remote window that the client shows by itself (as a local component) instead of as painted
 * pixels. Registered as `com.jetbrains.rdserver.luxBackendLocalBinder` extensions.
 */
interface LuxBackendLocalBinder {
  companion object {
    val EP_NAME: ExtensionPointName<LuxBackendLocalBinder> = ExtensionPointName.create("com.jetbrains.rdserver.luxBackendLocalBinder")
  }

  enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

  class BindingInfo(val localComponent: LxLocalComponent, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}
