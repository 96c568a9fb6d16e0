// Stand-in for the IDE platform's ProcessEvent: text of a process handler.
package com.intellij.execution.process;

import java.util.EventObject;

public class ProcessEvent extends EventObject {
  private final String text;

  public ProcessEvent(ProcessHandler source, String text) {
    super(source);
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
