package org.jetbrains.plugins.ruby.ruby.lang.psi.variables;

import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RElementWithFQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyRecursiveElementVisitor;

/**
 * A constant: its declaration (FOO = 1) or a reference to it.
 */
public interface RConstant extends RElementWithFQN {
  boolean isDeclaration();

  @Override
  default void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof RubyRecursiveElementVisitor rubyVisitor) rubyVisitor.visitRConstant(this);
    else visitor.visitElement(this);
  }
}
