/*
 * Stub index of Ruby elements keyed by fully qualified name. It only supplies its key and element
 * class to the shared FQN index base, and getInstance returns the registered extension of this
 * type.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public final class RubyInheritanceIndex extends RubyFqnStubIndexExtension<RPsiElement> {
  public static final StubIndexKey<String, RPsiElement> KEY =
          StubIndexKey.createIndexKey("Ruby.inheritance.shortName");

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
  public static RubyInheritanceIndex getInstance() {
    return EP_NAME.findExtensionOrFail(RubyInheritanceIndex.class);
  }
}
