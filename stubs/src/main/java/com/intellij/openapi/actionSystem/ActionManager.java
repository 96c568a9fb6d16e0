// Stand-in for the IDE platform's ActionManager: the registered actions and their ids (none are registered here).
package com.intellij.openapi.actionSystem;

public class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  public String getId(AnAction action) {
    return null;
  }
}
