/*
 * Declares a stub index from string keys to Ruby PSI elements, giving the base extension its key,
 * PSI class and version, and finds its registered instance through the extension point.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * Stub index of instance variables, keyed by FQN.
 */
public final class RubyAllInstanceVariablesIndex extends RubyFqnStubIndexExtension<RPsiElement> {

    public static final StubIndexKey<String, RPsiElement> KEY = StubIndexKey.createIndexKey("Ruby.all.instance.variables");

    @Override
    public @NotNull StubIndexKey<String, RPsiElement> getKey() {
        return KEY;
    }

    @Override
    public int getVersion() {
        // Offsets the base version by one, so a change to either version makes the platform
        // rebuild this index's stored data.
        return super.getVersion() + 1;
    }

    @Override
    protected @NotNull Class<RPsiElement> getPsiClass() {
        return RPsiElement.class;
    }

    public static @NotNull RubyAllInstanceVariablesIndex getInstance() {
        return EP_NAME.findExtensionOrFail(RubyAllInstanceVariablesIndex.class);
    }
}
