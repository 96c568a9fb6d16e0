package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * An element with a fully qualified name, including the names of the classes and modules it is nested in.
 */
public interface RElementWithFQN extends RPsiElement {
  @NotNull FQN getFQNWithNesting();
}
