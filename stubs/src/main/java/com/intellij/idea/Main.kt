// Stand-in for the IDE platform's launcher: creates the application, registers what every META-INF/plugin.xml
// on the class path names, then runs the appStarter whose id is the first argument, or opens a project folder
// and runs its postStartupActivity entries (after creating the project services registered with preload="true").
package com.intellij.idea

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.Logger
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
        // project services registered with preload="true" are created as the project opens; a failure is logged
        for (service in app.getExtensionDeclarations("com.intellij.projectService").filter { it["preload"] == "true" }) {
          runCatching { project.getService(Class.forName(service["serviceInterface"] ?: service["serviceImplementation"], true, app.classLoader)) }
            .onFailure { Logger.getInstance(Main::class.java).error("Cannot preload ${service["serviceImplementation"]}", it) }
        }
        for (activity in app.getExtensionDeclarations("com.intellij.postStartupActivity")) {
          // as on the platform, an activity that fails is logged and the others still run
          runCatching { (app.getExtensionInstance(activity) as ProjectActivity).execute(project) }
            .onFailure { Logger.getInstance(Main::class.java).error("Project activity ${activity["implementation"]} failed", it) }
        }
      }
      else -> {
        System.err.println("Usage: Main <appStarter id> [args...] | Main <project folder>")
        System.err.println("appStarter ids: " + app.getExtensionDeclarations("com.intellij.appStarter").map { it["id"] })
      }
    }
  }
}
