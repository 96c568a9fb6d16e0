// Stand-in for the IDE platform's ProcessHandler: a running process whose text goes to its listeners.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProcessHandler {
  private final List<ProcessListener> listeners = new CopyOnWriteArrayList<>();

  public void addProcessListener(ProcessListener listener) {
    listeners.add(listener);
  }

  public void notifyTextAvailable(String text, Key outputType) {
    ProcessEvent event = new ProcessEvent(this, text);
    for (ProcessListener listener : listeners) listener.onTextAvailable(event, outputType);
  }
}
