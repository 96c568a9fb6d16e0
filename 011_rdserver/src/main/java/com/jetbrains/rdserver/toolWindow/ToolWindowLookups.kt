package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** The view-model extractor that applies to tool window [id] for the client of [session]. */
fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.extensionList.firstOrNull { it.isApplicable(id, session) }

/** The factory plugin.xml registers for tool window [id]. */
fun findToolWindowFactory(id: String): ToolWindowFactory? {
  val application = ApplicationManager.getApplication()
  val declaration = application.getExtensionDeclarations("com.intellij.toolWindow").firstOrNull { it["id"] == id } ?: return null
  val factoryClass = declaration["factoryClass"] ?: return null
  return Class.forName(factoryClass, true, application.classLoader).getDeclaredConstructor().newInstance() as ToolWindowFactory
}
