// Stand-in for the IDE platform's ToolWindowFactory: creates and manages the content of a tool window.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface ToolWindowFactory {
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)

  fun init(toolWindow: ToolWindow) {}

  fun shouldBeAvailable(project: Project): Boolean = true

  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}
}
