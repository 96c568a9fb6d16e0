package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/**
 * A resolved Ruby symbol and the PSI element that declares it (null when it has none, e.g. a built-in).
 */
public interface Symbol {
  @Nullable PsiElement getPsiElement();
}
