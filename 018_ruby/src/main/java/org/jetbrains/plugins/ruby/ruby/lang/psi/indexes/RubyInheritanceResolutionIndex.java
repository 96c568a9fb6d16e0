/*
 * Two stub indexes keyed by fully qualified path: the outer one holds any Ruby element, and the
 * nested ForSuperClasses holds class elements under its own key. Both sink methods write the plain
 * path and, when shouldSinkTopLevel allows it, a second entry prefixed with the top-level
 * container FQN. A name can then be found in either its bare or its top-level-qualified form.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RTopLevelContainer;

public final class RubyInheritanceResolutionIndex extends RubyFqnStubIndexExtension<RPsiElement> {
  private static final StubIndexKey<String, RPsiElement> KEY =
          StubIndexKey.createIndexKey("Ruby.include.extend.qualified");

  @NotNull
  @Override
  public StubIndexKey<String, RPsiElement> getKey() {
    return KEY;
  }

  @NotNull
  @Override
  protected Class<RPsiElement> getPsiClass() {
    return RPsiElement.class;
  }

  @NotNull
  public static RubyInheritanceResolutionIndex getInstance() {
    return EP_NAME.findExtensionOrFail(RubyInheritanceResolutionIndex.class);
  }

  /**
   * Writes up to two occurrences for one FQN. The prefixed one goes first, then the plain full
   * path, which is always written.
   */
  public static void sink(@NotNull FQN fqn, @NotNull IndexSink sink) {
    if (shouldSinkTopLevel(fqn)) {
      sink.occurrence(KEY,
                      FQN.Builder.forceConcat(RTopLevelContainer.TOPLEVEL_FQN, fqn).getFullPath());
    }
    sink.occurrence(KEY, fqn.getFullPath());
  }

  private static boolean shouldSinkTopLevel(@NotNull FQN fqn) {
    // An invalid FQN returns true before its segments are read. It is therefore stored both with
    // the top-level prefix and as its bare path.
    if (fqn == FQN.INVALID) {
      return true;
    }
    String topLevel = fqn
            .asStream()
            .findFirst()
            .orElseThrow(AssertionError::new);
    // Example: a path whose first segment is Foo gets both entries, while one whose first segment
    // is Object gets only the bare path. An FQN with no segments throws AssertionError.
    return !"Object".equals(topLevel);
  }


  /**
   * Follows the same writing rules as the outer index but uses a separate key and only class
   * elements, so superclass entries are kept apart.
   */
  public static final class ForSuperClasses extends RubyFqnStubIndexExtension<RClass> {
    private static final StubIndexKey<String, RClass> KEY =
            StubIndexKey.createIndexKey("Ruby.superclasses.qualified");

    @NotNull
    @Override
    public StubIndexKey<String, RClass> getKey() {
      return KEY;
    }

    @NotNull
    @Override
    protected Class<RClass> getPsiClass() {
      return RClass.class;
    }

    @NotNull
    public static ForSuperClasses getInstance() {
      return EP_NAME.findExtensionOrFail(ForSuperClasses.class);
    }

    public static void sink(@NotNull FQN fqn, @NotNull IndexSink sink) {
      if (shouldSinkTopLevel(fqn)) {
        sink.occurrence(KEY,
                        FQN.Builder.forceConcat(RTopLevelContainer.TOPLEVEL_FQN, fqn).getFullPath());
      }
      sink.occurrence(KEY, fqn.getFullPath());
    }
  }
}
