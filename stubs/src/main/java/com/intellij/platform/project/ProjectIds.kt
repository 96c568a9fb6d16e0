// Stand-in for the IDE platform's project ids: a project's id as sent between frontend and backend.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(basePath ?: name)
