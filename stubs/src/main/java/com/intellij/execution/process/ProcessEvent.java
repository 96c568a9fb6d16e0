// Stand-in for the IDE platform's ProcessEvent: text or a state change of a process handler.
package com.intellij.execution.process;

import java.util.EventObject;

public class ProcessEvent extends EventObject {
  private final String text;

  public ProcessEvent(ProcessHandler source) {
    this(source, null);
  }

  public ProcessEvent(ProcessHandler source, String text) {
    super(source);
    this.text = text;
  }

  public ProcessHandler getProcessHandler() {
    return (ProcessHandler)getSource();
  }

  public String getText() {
    return text;
  }
}
