// Stand-in for the IDE platform's application starters: the entries registered as appStarter, run by the launcher.
package com.intellij.openapi.application

interface ApplicationStarter {
  fun main(args: List<String>) {}
}

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)
}
