/*
 * Stub index mapping names to the Ruby elements that bear them, filled by two sink overloads:
 * alias stubs are keyed by the alias's new name and global variable stubs by their own name. Both
 * skip blank names, so no empty or whitespace-only key ever enters the index.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.RAliasStub;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.RGlobalVariableStub;

public final class RubyGlobalVariableDeclarationNameIndex extends RubyStringStubIndexExtension<RPsiElement> {
  public static final StubIndexKey<String, RPsiElement> KEY =
          StubIndexKey.createIndexKey("ruby.globalVariableDeclaration.name");

  @NotNull
  @Override
  public StubIndexKey<String, RPsiElement> getKey() {
    return KEY;
  }

  @Override
  public int getVersion() {
    // Raising the version above the parent's makes the platform rebuild this index whenever what
    // gets sunk into it changes.
    return super.getVersion() + 2;
  }

  @NotNull
  @Override
  protected Class<RPsiElement> getPsiClass() {
    return RPsiElement.class;
  }

  @NotNull
  public static RubyGlobalVariableDeclarationNameIndex getInstance() {
    return EP_NAME.findExtensionOrFail(RubyGlobalVariableDeclarationNameIndex.class);
  }


  /**
   * An alias is recorded under the name it introduces, so a lookup by that name finds the alias
   * element.
   */
  public static void sink(@NotNull RAliasStub declaration, @NotNull IndexSink sink) {
    final String name = declaration.getNewName();
    if (!name.isBlank()) {
      sink.occurrence(KEY, name);
    }
  }

  public static void sink(@NotNull RGlobalVariableStub declaration, @NotNull IndexSink sink) {
    final String name = declaration.getName();
    if (!name.isBlank()) {
      sink.occurrence(KEY, name);
    }
  }
}
