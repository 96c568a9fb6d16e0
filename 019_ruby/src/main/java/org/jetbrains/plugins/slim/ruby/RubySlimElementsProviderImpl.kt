/*
 * Supplies the Ruby template support with the Slim token types treated as outer and end elements,
 * drawn from shared constant collections.
 */
package org.jetbrains.plugins.slim.ruby

import com.intellij.psi.tree.IElementType
import org.jetbrains.plugins.ruby.templates.TemplateElementsProvider

class RubySlimElementsProviderImpl : TemplateElementsProvider {

  override fun getOuterElements(): Collection<IElementType> = OUTER_ELEMENTS

  /**
   * No token type counts as a continuation element, so this always returns an empty set.
   */
  override fun getContinuationElements(): Collection<IElementType> = emptySet()

  override fun getEndElements(): Collection<IElementType> = END_ELEMENTS

}
