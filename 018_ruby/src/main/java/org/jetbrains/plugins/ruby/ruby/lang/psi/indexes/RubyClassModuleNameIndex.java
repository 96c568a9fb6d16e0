/*
 * Declares a stub index that maps a short name to class and module elements carrying an FQN, and
 * finds its registered instance through the extension point. The two deprecated helpers run their
 * lookups inside a read action: find returns every element stored under the name, while findOne
 * stops at the first element that passes a filter.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.psi.stubs.StubIndexKey;

import java.util.Collection;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RElementWithFQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * Stub index of classes and modules, keyed by short name.
 */
public final class RubyClassModuleNameIndex extends RubyStringStubIndexExtension<RElementWithFQN> {
    public static final StubIndexKey<String, RElementWithFQN> KEY = StubIndexKey.createIndexKey("Ruby.class.module.shortName");

    @Override
    public @NotNull StubIndexKey<String, RElementWithFQN> getKey() {
        return KEY;
    }

    @Override
    public int getVersion() {
        // Offsets the base version by one, so a change to either version makes the platform
        // rebuild this index's stored data.
        return super.getVersion() + 1;
    }

    @Override
    protected @NotNull Class<RElementWithFQN> getPsiClass() {
        return RElementWithFQN.class;
    }

    public static @NotNull RubyClassModuleNameIndex getInstance() {
        return EP_NAME.findExtensionOrFail(RubyClassModuleNameIndex.class);
    }

    @Deprecated
    public static Collection<RElementWithFQN> find(final @NotNull Project project, final @NotNull String name, final @Nullable GlobalSearchScope scope) {
        // Runs under a read action so the stub index can be queried from outside one. A null scope
        // is passed through to StubIndex unchanged.
        return ReadAction.compute(() -> StubIndex.getElements(KEY, name, project, scope, RElementWithFQN.class));
    }

    @Deprecated
    public static @Nullable RElementWithFQN findOne(final @NotNull Project project,
                                                    final @NotNull String name,
                                                    final @Nullable GlobalSearchScope scope,
                                                    final @NotNull Predicate<? super RPsiElement> filter) {
        // The lambda cannot assign a local variable, so the first match is held in a Ref.
        final Ref<RElementWithFQN> result = Ref.create();

        // The boolean that processElements returns is ignored; the outcome is read from the Ref
        // instead.
        ReadAction.compute(() -> StubIndex.getInstance().processElements(KEY,
                name,
                project,
                scope,
                RElementWithFQN.class,
                c -> {
                    if (filter.test(c)) {
                        result.set(c);
                        // Returning false ends processing, so the first element in index order
                        // that passes the filter wins. If no element passes, the Ref stays empty
                        // and null is returned.
                        return false;
                    }
                    return true;
                }));

        return result.get();
    }
}
