/*
 * Stub index keyed by fully qualified path and read by following include and extend hook keys.
 * Writers pass a hook FQN to sink, which stores its full path and, unless the path already starts
 * with Object, a second copy prefixed with the top-level container FQN. Readers call
 * getOnIncludedElements or getOnExtendedElements, which build the key from a module FQN. Lookups
 * match only when the sunk FQNs have that same shape.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubIndexKey;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RTopLevelContainer;

public final class RubyIncludedExtendedFQNIndex extends RubyFqnStubIndexExtension<RPsiElement> {
  public static final String INCLUDED = "included";
  public static final String EXTENDED = "extended";
  /**
   * Name of the marker segment placed between a module's FQN and the hook name in every key this
   * index is queried with.
   */
  public static final String DELEGATE_HOOK_NAME = "$$HOOK$$";
  public static final FQN DELEGATE_HOOK_FQN = FQN.Builder.fromString(DELEGATE_HOOK_NAME);
  private static final StubIndexKey<String, RPsiElement> KEY =
          StubIndexKey.createIndexKey("Ruby.included.extended.qualified");

  @NotNull
  @Override
  public StubIndexKey<String, RPsiElement> getKey() {
    return KEY;
  }

  @NotNull
  public Collection<RPsiElement> getOnIncludedElements(@NotNull Project project,
                                                       @NotNull SearchScope searchScope,
                                                       @NotNull FQN fqn) {
    // For a module FQN Foo the key is Foo, then the delegate hook segment, then included, joined
    // into one path.
    return super.getElements(project, searchScope,
                             FQN.Builder.concat(FQN.Builder
                                                        .forceConcat(fqn, DELEGATE_HOOK_FQN),
                                                INCLUDED));
  }

  @NotNull
  public Collection<RPsiElement> getOnExtendedElements(@NotNull Project project,
                                                       @NotNull SearchScope searchScope, @NotNull FQN fqn) {
    // Built the same way as the included key, but ending in extended.
    return super.getElements(project, searchScope,
                             FQN.Builder.concat(FQN.Builder
                                                        .forceConcat(fqn, DELEGATE_HOOK_FQN),
                                                EXTENDED));
  }


  @NotNull
  @Override
  protected Class<RPsiElement> getPsiClass() {
    return RPsiElement.class;
  }

  @NotNull
  public static RubyIncludedExtendedFQNIndex getInstance() {
    return EP_NAME.findExtensionOrFail(RubyIncludedExtendedFQNIndex.class);
  }

  public static void sink(@NotNull FQN hookFqn, @NotNull IndexSink sink) {
    if (hookFqn == FQN.INVALID) {
      return; //don't put invalid FQNs in the index
    }
    String topLevel = hookFqn
            .asStream()
            .findFirst()
            .orElseThrow(AssertionError::new);
    // A path not rooted at Object is also stored with the top-level container prefix, so lookups
    // from either the bare or the prefixed form hit it.
    if (!"Object".equals(topLevel)) {
      sink.occurrence(KEY,
                      FQN.Builder.forceConcat(RTopLevelContainer.TOPLEVEL_FQN, hookFqn).getFullPath());
    }
    // The bare path is stored for every valid FQN, whatever its first segment.
    sink.occurrence(KEY, hookFqn.getFullPath());
  }
}
