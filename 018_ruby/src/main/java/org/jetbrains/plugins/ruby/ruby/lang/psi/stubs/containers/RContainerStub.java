package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.containers;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.rdoc.DocumentationSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * The stub of a container (class, module, method), and the symbols its documentation declares.
 */
public interface RContainerStub<T extends RPsiElement> {
  @NotNull FQN getFQNWithNesting();

  @NotNull Map<String, DocumentationSymbol<?>> getDocumentationSymbols();
}
