package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiElement;

/**
 * An element of a Ruby file's PSI.
 */
public interface RPsiElement extends PsiElement {
}
