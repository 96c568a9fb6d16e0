package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes;

import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RNamespace;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiStructureElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyRecursiveElementVisitor;

/**
 * A class declaration.
 */
public interface RClass extends RNamespace, RPsiStructureElement, ScopeHolder {
  @Override
  default void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof RubyRecursiveElementVisitor rubyVisitor) rubyVisitor.visitRClass(this);
    else visitor.visitElement(this);
  }
}
