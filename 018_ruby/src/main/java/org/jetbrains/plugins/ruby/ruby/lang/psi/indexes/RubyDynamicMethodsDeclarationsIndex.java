/*
 * Stub index whose string keys map to any RPsiElement under the "Ruby.method.dynamic.name" key.
 * Lookups come from the inherited base class, and getInstance fetches the registered extension
 * through EP_NAME, failing if it is absent.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public final class RubyDynamicMethodsDeclarationsIndex extends RubyFqnStubIndexExtension<RPsiElement> {

  public static final StubIndexKey<String, RPsiElement> KEY = StubIndexKey.createIndexKey("Ruby.method.dynamic.name");

  @Override
  public @NotNull StubIndexKey<String, RPsiElement> getKey() {
    return KEY;
  }

  @Override
  protected @NotNull Class<RPsiElement> getPsiClass() {
    return RPsiElement.class;
  }

  public static @NotNull RubyDynamicMethodsDeclarationsIndex getInstance() {
    return EP_NAME.findExtensionOrFail(RubyDynamicMethodsDeclarationsIndex.class);
  }

}
