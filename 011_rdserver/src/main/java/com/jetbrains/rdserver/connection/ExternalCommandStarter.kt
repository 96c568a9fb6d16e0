/*
 * Application starter that passes its arguments on to the IDE's handling of external command
 * lines.
 */
package com.jetbrains.rdserver.connection

import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.ModernApplicationStarter

class ExternalCommandStarter : ModernApplicationStarter() {
    override suspend fun start(args: List<String>) {
        // drop(1) leaves out the first argument, and an empty list simply passes on an empty list.
        CommandLineProcessor.processExternalCommandLine(args.drop(1), null)
    }
}
