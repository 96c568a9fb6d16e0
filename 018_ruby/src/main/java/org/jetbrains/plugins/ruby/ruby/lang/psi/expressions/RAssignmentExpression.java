package org.jetbrains.plugins.ruby.ruby.lang.psi.expressions;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * An assignment.
 */
public interface RAssignmentExpression extends RPsiElement {
}
