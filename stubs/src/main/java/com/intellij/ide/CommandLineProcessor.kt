// Stand-in for the IDE platform's CommandLineProcessor: the host would open what an external command line names;
// this one reports what it received.
package com.intellij.ide

import com.intellij.openapi.diagnostic.logger

object CommandLineProcessor {
  private val LOG = logger<CommandLineProcessor>()

  @JvmStatic
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    LOG.info("processExternalCommandLine $args in ${currentDirectory ?: "no directory"}")
    return CliResult.OK
  }
}
