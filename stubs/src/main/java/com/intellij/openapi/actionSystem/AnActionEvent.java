// Stand-in for the IDE platform's AnActionEvent: the context an action runs in.
package com.intellij.openapi.actionSystem;

import java.awt.event.InputEvent;

public class AnActionEvent {
  private final DataContext dataContext;
  private final Presentation presentation;
  private final InputEvent inputEvent;

  public AnActionEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind, InputEvent inputEvent) {
    this.dataContext = dataContext;
    this.presentation = presentation;
    this.inputEvent = inputEvent;
  }

  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind,
                                          InputEvent inputEvent) {
    return new AnActionEvent(dataContext, presentation, place, uiKind, inputEvent);
  }

  @SuppressWarnings("unchecked")
  public <T> T getData(DataKey<T> key) {
    return (T)dataContext.getData(key.getName());
  }

  public DataContext getDataContext() {
    return dataContext;
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public InputEvent getInputEvent() {
    return inputEvent;
  }

  public ActionManager getActionManager() {
    return com.intellij.openapi.actionSystem.ex.ActionManagerEx.getInstanceEx();
  }
}
