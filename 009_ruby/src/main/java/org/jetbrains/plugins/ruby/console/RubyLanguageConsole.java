package org.jetbrains.plugins.ruby.console;

/**
 * A Ruby console (IRB, Rails console) shown for a console process.
 */
public interface RubyLanguageConsole {
}
