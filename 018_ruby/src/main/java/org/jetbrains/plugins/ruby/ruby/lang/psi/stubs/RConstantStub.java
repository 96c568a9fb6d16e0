package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;

/**
 * The stub of a constant declaration.
 */
public interface RConstantStub {
  @NotNull FQN getFQNWithNesting();
}
