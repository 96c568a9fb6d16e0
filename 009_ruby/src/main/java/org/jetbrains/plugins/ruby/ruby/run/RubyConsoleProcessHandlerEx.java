package org.jetbrains.plugins.ruby.ruby.run;

import com.intellij.openapi.util.Key;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.console.RubyLanguageConsole;

/**
 * A process handler of a Ruby console: it knows its console, takes coloured console text, and passes debugger text
 * on to a debug session.
 */
public interface RubyConsoleProcessHandlerEx {
  void setConsole(@NotNull RubyLanguageConsole console);

  @Nullable RubyLanguageConsole getConsole();

  void coloredTextAvailable(@NotNull String text, @NotNull Key attributes);

  void notifyDebugSession(@NotNull String text, @NotNull Key attributes);
}
