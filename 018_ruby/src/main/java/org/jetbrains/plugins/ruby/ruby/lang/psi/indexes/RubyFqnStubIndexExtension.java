/*
 * Adds FQN-typed overloads to the string-keyed stub index base. Each one converts the FQN to its
 * full path and delegates to the string overload of the same name, so a lookup only matches
 * entries stored under exactly that full-path form. Subclasses such as the constant declaration
 * index supply the key and the PSI class, and they inherit these overloads unchanged.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.Processor;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public abstract class RubyFqnStubIndexExtension<E extends RPsiElement> extends RubyStringStubIndexExtension<E> {
  public boolean containsElements(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull FQN fqn) {
    return containsElements(project, searchScope, fqn.getFullPath());
  }

  public @Nullable E findElement(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull FQN fqn) {
    return findElement(project, searchScope, fqn.getFullPath());
  }

  public @NotNull Collection<E> getElements(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull FQN fqn) {
    return getElements(project, searchScope, fqn.getFullPath());
  }

  public boolean processElements(@NotNull Project project,
                                 @NotNull SearchScope searchScope,
                                 @NotNull FQN fqn,
                                 @NotNull Processor<? super E> processor) {
    // The boolean result is the one returned by the string overload this call delegates to.
    return processElements(project, searchScope, fqn.getFullPath(), processor);
  }
}
