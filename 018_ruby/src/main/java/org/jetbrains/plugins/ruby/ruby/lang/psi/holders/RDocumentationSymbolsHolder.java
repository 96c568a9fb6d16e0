package org.jetbrains.plugins.ruby.ruby.lang.psi.holders;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.rdoc.DocumentationSymbol;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * An element whose documentation declares symbols, by name.
 */
public interface RDocumentationSymbolsHolder extends RPsiElement {
  @NotNull Map<String, DocumentationSymbol<?>> getDocumentationSymbols();
}
