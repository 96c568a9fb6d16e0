// Stand-in for the IDE platform's documentation API: targets, their (async) documentation and resolved links.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  fun computePresentation(): TargetPresentation

  fun computeDocumentation(): DocumentationResult? = null

  /** The target of a link in the documentation. */
  suspend fun resolveLink(url: String): LinkResolveResult? = null
}

sealed interface DocumentationResult {
  class Documentation(val html: String) : DocumentationResult

  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    fun documentation(html: String): Documentation = Documentation(html)

    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}
