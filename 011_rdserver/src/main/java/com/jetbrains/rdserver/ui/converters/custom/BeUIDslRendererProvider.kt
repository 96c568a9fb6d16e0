/*
 * Picks the list cell renderer for UI DSL rows, returning BeUIDslListRowRenderer when the current
 * client id is not local and the inherited default otherwise.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {
  override fun <T> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> {
    // Checked on every call, so the choice follows the client id current when the renderer is
    // built.
    return when {
      isApplicable() -> BeUIDslListRowRenderer(renderContent)
      else -> super.getLcrRenderer(renderContent)
    }
  }

  // The custom renderer is only used for remote clients
  private fun isApplicable(): Boolean {
    return !ClientId.isCurrentlyUnderLocalId
  }
}
