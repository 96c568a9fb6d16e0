package org.jetbrains.plugins.ruby.templates

import com.intellij.psi.tree.IElementType

/**
 * Tells the Ruby support of a template language which of its token types are outside Ruby code, which continue a
 * Ruby line and which end one.
 */
interface TemplateElementsProvider {
  fun getOuterElements(): Collection<IElementType>

  fun getContinuationElements(): Collection<IElementType>

  fun getEndElements(): Collection<IElementType>
}
