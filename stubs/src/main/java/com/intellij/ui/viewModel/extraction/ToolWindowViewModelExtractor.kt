// Stand-in for the IDE platform's tool-window view-model extractors: extensions that give a tool window's mode for a client.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName

interface ToolWindowViewModelExtractor {
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.intellij.toolWindowViewModelExtractor")
  }

  val mode: ToolWindowExtractorMode

  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean
}
