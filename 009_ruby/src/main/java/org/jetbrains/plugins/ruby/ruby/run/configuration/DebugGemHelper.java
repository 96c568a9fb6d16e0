package org.jetbrains.plugins.ruby.ruby.run.configuration;

/**
 * Prepares the debugger gem of a debug run.
 */
public interface DebugGemHelper {
}
