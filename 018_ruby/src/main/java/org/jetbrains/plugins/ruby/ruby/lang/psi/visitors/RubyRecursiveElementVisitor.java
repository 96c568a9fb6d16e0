package org.jetbrains.plugins.ruby.ruby.lang.psi.visitors;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.modules.RModule;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RConstant;

/**
 * Visits a Ruby PSI tree: every element goes to visitElement, which visits its children; classes, modules and
 * constants first go to their own visit method, which hands them to visitElement.
 */
public class RubyRecursiveElementVisitor extends PsiElementVisitor {
  @Override
  public void visitElement(@NotNull PsiElement element) {
    element.acceptChildren(this);
  }

  public void visitRClass(@NotNull RClass rClass) {
    visitElement(rClass);
  }

  public void visitRModule(@NotNull RModule rModule) {
    visitElement(rModule);
  }

  public void visitRConstant(@NotNull RConstant rConstant) {
    visitElement(rConstant);
  }
}
