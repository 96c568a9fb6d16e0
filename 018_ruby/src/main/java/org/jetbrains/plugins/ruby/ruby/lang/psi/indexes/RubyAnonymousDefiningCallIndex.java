/*
 * Declares a stub index from string keys to RPossibleCall elements, giving the base extension its
 * key, PSI class and version, and finds its registered instance through the extension point.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;

/**
 * Stub index of defining calls such as class_eval, keyed by receiver FQN.
 */
public final class RubyAnonymousDefiningCallIndex extends RubyFqnStubIndexExtension<RPossibleCall> {

  public static final StubIndexKey<String, RPossibleCall> KEY = StubIndexKey.createIndexKey("Ruby.class_eval.receiver");

  @Override
  public @NotNull StubIndexKey<String, RPossibleCall> getKey() {
    return KEY;
  }

  @Override
  public int getVersion() {
    // Offsets the base version by one, so a change to either version makes the platform rebuild
    // this index's stored data.
    return super.getVersion() + 1;
  }

  @Override
  protected @NotNull Class<RPossibleCall> getPsiClass() {
    return RPossibleCall.class;
  }

  public static @NotNull RubyAnonymousDefiningCallIndex getInstance() {
    return EP_NAME.findExtensionOrFail(RubyAnonymousDefiningCallIndex.class);
  }
}
