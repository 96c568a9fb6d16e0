// Stand-in for the IDE platform's application starters: the entries registered as appStarter, run by the launcher.
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  val isHeadless: Boolean
    get() = true

  /** Runs before the application's services are used. */
  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  /** Handles a command line passed on to the running application. */
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not process external command lines")
}

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)
}
