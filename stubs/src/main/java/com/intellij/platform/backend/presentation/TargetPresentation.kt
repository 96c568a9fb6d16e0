// Stand-in for the IDE platform's TargetPresentation: how a target is shown (its text).
package com.intellij.platform.backend.presentation

class TargetPresentation private constructor(val presentableText: String) {
  class Builder(private val text: String) {
    fun presentation(): TargetPresentation = TargetPresentation(text)
  }

  companion object {
    fun builder(presentableText: String): Builder = Builder(presentableText)
  }
}
