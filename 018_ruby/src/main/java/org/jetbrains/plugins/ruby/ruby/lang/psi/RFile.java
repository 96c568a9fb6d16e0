package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiFile;

import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeHolder;

/**
 * A Ruby file.
 */
public interface RFile extends PsiFile, ScopeHolder {
}
