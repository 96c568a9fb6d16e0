// Stand-in for the IDE platform's ModCommandExecutor: the application service that carries out ModCommands.
package com.intellij.modcommand;

import com.intellij.openapi.editor.Editor;

public interface ModCommandExecutor {
  interface BatchExecutionResult {
  }

  enum Result implements BatchExecutionResult { SUCCESS, NOTHING, ABORT, CONFLICTS, INTERACTIVE }

  void executeInteractively(ActionContext context, ModCommand command, Editor editor);

  BatchExecutionResult executeInBatch(ActionContext context, ModCommand command);
}
