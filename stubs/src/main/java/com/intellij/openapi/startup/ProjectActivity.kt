// Stand-in for the IDE platform's ProjectActivity: registered as postStartupActivity, run once a project is open.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
