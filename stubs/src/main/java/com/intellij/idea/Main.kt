// Stand-in for the IDE platform's launcher: creates the application, registers what every META-INF/plugin.xml
// on the class path names, then runs the appStarter whose id is the first argument, or opens a project folder
// and runs its postStartupActivity entries.
package com.intellij.idea

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import java.nio.file.Path

object Main {
  @JvmStatic
  fun main(args: Array<String>) {
    val app = Application(Main::class.java.classLoader)
    ApplicationManager.setApplication(app)
    val starter = app.getExtensionDeclarations("com.intellij.appStarter").firstOrNull { it["id"] == args.firstOrNull() }
    when {
      starter != null -> runBlocking {
        when (val instance = app.getExtensionInstance(starter)) {
          is ModernApplicationStarter -> instance.start(args.toList())
          else -> (instance as ApplicationStarter).main(args.toList())
        }
      }
      args.size == 1 && Files.isDirectory(Path.of(args[0])) -> runBlocking {
        val project = ProjectImpl(Path.of(args[0]))
        for (activity in app.getExtensionDeclarations("com.intellij.postStartupActivity")) {
          (app.getExtensionInstance(activity) as ProjectActivity).execute(project)
        }
      }
      else -> {
        System.err.println("Usage: Main <appStarter id> [args...] | Main <project folder>")
        System.err.println("appStarter ids: " + app.getExtensionDeclarations("com.intellij.appStarter").map { it["id"] })
      }
    }
  }
}
