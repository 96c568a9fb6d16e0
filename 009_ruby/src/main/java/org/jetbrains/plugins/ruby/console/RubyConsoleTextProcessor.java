package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.util.Key;

import org.jetbrains.annotations.NotNull;

/**
 * Takes a console process's coloured text and hands it to the handler's listeners.
 */
public final class RubyConsoleTextProcessor {
  private final ProcessHandler myHandler;

  public RubyConsoleTextProcessor(@NotNull ProcessHandler handler) {
    myHandler = handler;
  }

  public void textAvailable(@NotNull String text, @NotNull Key attributes) {
    myHandler.notifyTextAvailable(text, attributes);
  }
}
