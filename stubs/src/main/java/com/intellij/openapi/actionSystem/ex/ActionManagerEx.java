// Stand-in for the IDE platform's ActionManagerEx: runs an action with the listeners' callbacks around it.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionResult;

public class ActionManagerEx extends ActionManager {
  private static final ActionManagerEx INSTANCE = new ActionManagerEx();

  public static ActionManagerEx getInstanceEx() {
    return INSTANCE;
  }

  /** Runs the action (no listeners here); its result tells whether it was performed. */
  public AnActionResult performWithActionCallbacks(AnAction action, AnActionEvent event, Runnable runnable) {
    try {
      runnable.run();
      return AnActionResult.PERFORMED;
    }
    catch (RuntimeException e) {
      return AnActionResult.failed(e);
    }
  }
}
