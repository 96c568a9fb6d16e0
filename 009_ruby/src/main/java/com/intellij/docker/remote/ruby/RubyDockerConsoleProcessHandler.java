/*
 * Process handler for a Ruby console running in a Docker process. Colored output passes through a
 * console text processor bound to this handler. Text meant for the debugger goes to a debug
 * session controller, which is captured when it is added as a process listener. The console is set
 * after construction and is null until then.
 */
package com.intellij.docker.remote.ruby;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessListener;
import com.intellij.openapi.util.Key;
import com.intellij.remote.RemoteProcess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.console.RubyConsoleTextProcessor;
import org.jetbrains.plugins.ruby.console.RubyLanguageConsole;
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebugProcess;
import org.jetbrains.plugins.ruby.ruby.run.RubyConsoleProcessHandlerEx;

public class RubyDockerConsoleProcessHandler extends RubyDockerProcessHandler implements RubyConsoleProcessHandlerEx {
  private RubyLanguageConsole myConsole;

  @NotNull
  private final RubyConsoleTextProcessor myConsoleTextProcessor = new RubyConsoleTextProcessor(this);
  /**
   * Stays null until addProcessListener receives a controller, so notifyDebugSession drops any
   * text that arrives before that.
   */
  @Nullable private ProcessListener myDebugSessionController;

  public RubyDockerConsoleProcessHandler(@NotNull RemoteProcess process, String commandLine) {
    super(process, commandLine, null);
  }

  @Override
  public void setConsole(@NotNull RubyLanguageConsole console) {
    myConsole = console;
  }

  @Override
  @Nullable
  public RubyLanguageConsole getConsole() {
    return myConsole;
  }

  @Override
  public void coloredTextAvailable(@NotNull String text, @NotNull Key attributes) {
    myConsoleTextProcessor.textAvailable(text, attributes);
  }

  @Override
  public void notifyDebugSession(@NotNull String text, @NotNull Key attributes) {
    if (myDebugSessionController != null) {
      myDebugSessionController.onTextAvailable(new ProcessEvent(this, text), attributes);
    }
  }

  @Override
  public void addProcessListener(@NotNull ProcessListener listener) {
    super.addProcessListener(listener);
    // The controller is still registered as an ordinary listener first. A later controller
    // replaces an earlier one.
    if (listener instanceof RubyDebugProcess.DebugSessionController) {
      myDebugSessionController = listener;
    }
  }
}
