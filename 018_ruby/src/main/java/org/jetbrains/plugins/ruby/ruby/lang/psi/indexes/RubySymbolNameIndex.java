/*
 * Registers a stub index of Ruby PSI elements keyed by symbol name, inheriting every lookup helper
 * from the string index base class.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public final class RubySymbolNameIndex extends RubyStringStubIndexExtension<RPsiElement> {
    public static final StubIndexKey<String, RPsiElement> KEY = StubIndexKey.createIndexKey("Ruby.symbol.name");

    @NotNull
    @Override
    public StubIndexKey<String, RPsiElement> getKey() {
        return KEY;
    }

    @Override
    public int getVersion() {
        // Offset above the base version; changing it makes the platform rebuild this index.
        return super.getVersion() + 2;
    }

    @NotNull
    @Override
    protected Class<RPsiElement> getPsiClass() {
        return RPsiElement.class;
    }

    @NotNull
    public static RubySymbolNameIndex getInstance() {
        return EP_NAME.findExtensionOrFail(RubySymbolNameIndex.class);
    }
}
