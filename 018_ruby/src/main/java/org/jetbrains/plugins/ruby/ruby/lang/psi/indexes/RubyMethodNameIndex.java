/*
 * Deprecated stub index mapping method names to method elements, queried through the static find
 * helper.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StringStubIndexExtension;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.psi.stubs.StubIndexKey;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;

@Deprecated
public final class RubyMethodNameIndex extends StringStubIndexExtension<RMethod> {
  public static final StubIndexKey<String, RMethod> KEY =
          StubIndexKey.createIndexKey("Ruby.method.name");

  @NotNull
  @Override
  public StubIndexKey<String, RMethod> getKey() {
    return KEY;
  }

  @Deprecated
  public static Collection<RMethod> find(@NotNull Project project, @NotNull String name,
                                         @Nullable GlobalSearchScope scope) {
    // Stub index reads need read access, so the query runs inside a read action and find can be
    // called from any thread. The nullable scope is passed through unchanged.
    return ReadAction.compute(() -> StubIndex.getElements(KEY, name, project, scope, RMethod.class));
  }
}
