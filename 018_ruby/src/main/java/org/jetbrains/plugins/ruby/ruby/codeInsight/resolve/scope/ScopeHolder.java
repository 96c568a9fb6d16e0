package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * An element that opens a scope of its own (a file, class, module or method).
 */
public interface ScopeHolder extends RPsiElement {
}
