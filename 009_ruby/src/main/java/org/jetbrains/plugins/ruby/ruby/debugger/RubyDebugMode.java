package org.jetbrains.plugins.ruby.ruby.debugger;

/**
 * How a debug session starts: the debugger starts the program, or attaches to a running one.
 */
public enum RubyDebugMode {
  START,
  ATTACH
}
