/*
 * Runs a startup activity's notification about imported configs for a project, and skips it if the
 * project is already disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

internal class ThinClientStartupActivityExecute3(private val project: Project, private val activity: ThinClientStartupActivity) {
     fun invoke() {
        if (project.isDisposed) return

        activity.notifyAboutImportedConfigs(project)
    }

}
