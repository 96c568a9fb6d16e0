// Stand-in for the IDE platform's ProcessListener: hears a process handler's text.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

import java.util.EventListener;

public interface ProcessListener extends EventListener {
  default void onTextAvailable(ProcessEvent event, Key outputType) {
  }
}
