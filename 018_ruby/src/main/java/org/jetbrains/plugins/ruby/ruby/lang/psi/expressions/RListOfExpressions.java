package org.jetbrains.plugins.ruby.ruby.lang.psi.expressions;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * A comma-separated list of expressions.
 */
public interface RListOfExpressions extends RPsiElement {
}
