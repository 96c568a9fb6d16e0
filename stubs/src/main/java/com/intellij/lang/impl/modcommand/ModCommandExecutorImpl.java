// Stand-in for the IDE platform's ModCommandExecutorImpl: the default executor of ModCommands (the changes themselves
// are the platform's; here a command changes nothing).
package com.intellij.lang.impl.modcommand;

import com.intellij.modcommand.ActionContext;
import com.intellij.modcommand.ModCommand;
import com.intellij.modcommand.ModCommandExecutor;
import com.intellij.openapi.editor.Editor;

public class ModCommandExecutorImpl implements ModCommandExecutor {
  @Override
  public void executeInteractively(ActionContext context, ModCommand command, Editor editor) {
  }

  @Override
  public BatchExecutionResult executeInBatch(ActionContext context, ModCommand command) {
    return Result.NOTHING;
  }
}
