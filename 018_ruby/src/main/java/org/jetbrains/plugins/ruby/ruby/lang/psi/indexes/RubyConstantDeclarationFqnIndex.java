/*
 * Stub index from the full path of a constant's nesting-aware FQN to the RConstant that declares
 * it. The static sink method is the write side: it takes a constant stub and records that path
 * under KEY. The inherited lookups read entries back through getInstance.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.RConstantStub;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RConstant;

public final class RubyConstantDeclarationFqnIndex extends RubyFqnStubIndexExtension<RConstant> {
  private static final StubIndexKey<String, RConstant> KEY = StubIndexKey.createIndexKey("ruby.constantDeclaration.fqn");

  @Override
  public @NotNull StubIndexKey<String, RConstant> getKey() {
    return KEY;
  }

  @Override
  public int getVersion() {
    // Built on the parent's version, so a version change in either class changes this index's
    // version and makes the platform rebuild its stored data.
    return super.getVersion() + 1;
  }

  @Override
  protected @NotNull Class<RConstant> getPsiClass() {
    return RConstant.class;
  }

  public static @NotNull RubyConstantDeclarationFqnIndex getInstance() {
    return EP_NAME.findExtensionOrFail(RubyConstantDeclarationFqnIndex.class);
  }

  public static void sink(@NotNull RConstantStub declaration, @NotNull IndexSink sink) {
    FQN fqn = declaration.getFQNWithNesting();
    // Constants without a computable FQN are skipped, not stored under an invalid key; unlike the
    // file-based declaration index, the FQN is not normalized before use.
    if (fqn == FQN.INVALID) return;

    sink.occurrence(KEY, fqn.getFullPath());
  }
}
