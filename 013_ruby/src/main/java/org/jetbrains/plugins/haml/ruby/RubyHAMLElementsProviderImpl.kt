/*
 * Gives Ruby template support three HAML token-type collections, one each for outer, continuation
 * and end elements, without building anything per call.
 */
package org.jetbrains.plugins.haml.ruby

import com.intellij.psi.tree.IElementType
import org.jetbrains.plugins.ruby.templates.TemplateElementsProvider

class RubyHAMLElementsProviderImpl : TemplateElementsProvider {

  override fun getOuterElements(): Collection<IElementType> = OUTER_ELEMENTS

  override fun getContinuationElements(): Collection<IElementType> = CONTINUATION_ELEMENTS

  override fun getEndElements(): Collection<IElementType> = END_ELEMENTS
}
