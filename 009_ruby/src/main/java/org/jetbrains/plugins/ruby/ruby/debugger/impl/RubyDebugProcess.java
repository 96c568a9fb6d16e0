package org.jetbrains.plugins.ruby.ruby.debugger.impl;

import com.intellij.execution.process.ProcessListener;

/**
 * A Ruby debug process.
 */
public class RubyDebugProcess {
  /**
   * Listens to a debugged process for the debugger's text.
   */
  public abstract static class DebugSessionController implements ProcessListener {
  }
}
