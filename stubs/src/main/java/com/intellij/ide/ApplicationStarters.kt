// Stand-in for the IDE platform's lookup of the id an application starter is registered under.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter

/** The appStarter id this starter is registered under in plugin.xml, if any. */
val ApplicationStarter.commandNameFromExtension: String?
  get() = ApplicationManager.getApplication()?.getExtensionDeclarations("com.intellij.appStarter")
    ?.firstOrNull { it["implementation"] == javaClass.name }?.get("id")
