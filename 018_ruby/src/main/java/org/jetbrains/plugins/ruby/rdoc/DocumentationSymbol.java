package org.jetbrains.plugins.ruby.rdoc;

/**
 * A symbol declared in documentation (such as a variable's type in a comment).
 */
public interface DocumentationSymbol<T> {
}
