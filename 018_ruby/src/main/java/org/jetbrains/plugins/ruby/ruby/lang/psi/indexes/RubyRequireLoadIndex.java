/*
 * Stub index of possible-call elements keyed by string. It only gives its key and element class to
 * the shared string index base, and getInstance returns the registered extension of this type.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;

public final class RubyRequireLoadIndex extends RubyStringStubIndexExtension<RPossibleCall> {
  public static final StubIndexKey<String, RPossibleCall> KEY =
          StubIndexKey.createIndexKey("Ruby.require.load.shortName");

  @NotNull
  @Override
  public StubIndexKey<String, RPossibleCall> getKey() {
    return KEY;
  }

  @NotNull
  @Override
  protected Class<RPossibleCall> getPsiClass() {
    return RPossibleCall.class;
  }

  @NotNull
  public static RubyRequireLoadIndex getInstance() {
    return EP_NAME.findExtensionOrFail(RubyRequireLoadIndex.class);
  }
}
