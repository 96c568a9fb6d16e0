// Stand-in for the IDE platform's IdeStarter: the starter of the IDE with a UI; after the start it lets the
// subclass open what the command line names, telling the registered AppLifecycleListener entries.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val app = ApplicationManager.getApplication()
    val publisher = object : AppLifecycleListener {
      override fun appFrameCreated(commandLineArgs: List<String>) {
        for (className in app.getListenerClasses(AppLifecycleListener::class.java.name)) {
          (app.getExtensionInstance(mapOf("class" to className)) as AppLifecycleListener).appFrameCreated(commandLineArgs)
        }
      }
    }
    coroutineScope {
      openProjectIfNeeded(args, app, this, publisher)
    }
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
  }
}
