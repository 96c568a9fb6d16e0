package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.logger

/**
 * Shows the dialog the command line names (its second word) on the running host, through
 * [ProcessExternalCommandLineTask]. That task reads its hidden string table first, which is empty, so the
 * dialogs are not reached.
 */
internal class ShowDialogStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val result = ProcessExternalCommandLineTask(args.getOrNull(1), this).run()
    result.message?.let { logger<ShowDialogStarter>().info(it) }
  }

  /** Runs the action registered under [actionId]; no actions are registered on this host. */
  fun invokeAction(actionId: String) {
    logger<ShowDialogStarter>().warn("No action $actionId")
  }
}
