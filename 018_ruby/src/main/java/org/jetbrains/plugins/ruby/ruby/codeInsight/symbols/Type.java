package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols;

/**
 * The kind of a Ruby symbol.
 */
public enum Type {
  CLASS,
  MODULE
}
