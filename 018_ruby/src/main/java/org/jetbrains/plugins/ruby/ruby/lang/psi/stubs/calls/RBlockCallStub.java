package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.rdoc.DocumentationSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;

/**
 * The stub of a call with a block, and the symbols its documentation declares.
 */
public interface RBlockCallStub {
  @NotNull FQN getFQNWithNesting();

  @NotNull Map<String, DocumentationSymbol<?>> getDocumentationSymbols();
}
