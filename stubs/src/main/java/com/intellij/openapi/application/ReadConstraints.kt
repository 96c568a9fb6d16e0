// Stand-in for the IDE platform's constrained read actions: run a read action once a constraint holds (here at once).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

interface ReadConstraint {
  companion object {
    @JvmStatic
    fun withDocumentsCommitted(project: Project): ReadConstraint = object : ReadConstraint {}
  }
}

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = action()
