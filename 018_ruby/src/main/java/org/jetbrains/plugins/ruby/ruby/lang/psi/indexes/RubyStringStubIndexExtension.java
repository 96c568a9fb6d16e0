/*
 * Base class for string-keyed stub indexes of Ruby PSI elements that wraps the platform StubIndex
 * with typed lookups. Each query converts the caller's SearchScope to a GlobalSearchScope and
 * delegates to processElements or processAllElements. The other helpers build on these two by
 * stopping or collecting inside a processor. Subclasses supply the index key and the element class
 * used to filter results.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.GlobalSearchScopeUtil;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.stubs.StringStubIndexExtension;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.util.CommonProcessors;
import com.intellij.util.Processor;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public abstract class RubyStringStubIndexExtension<E extends RPsiElement> extends StringStubIndexExtension<E> {
    @NotNull
    protected abstract Class<E> getPsiClass();

    public boolean containsElements(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull String key) {
        // The processor returns false on the first element, so the scan stops after one hit. A key
        // with no elements in scope yields false.
        AtomicBoolean isFound = new AtomicBoolean();
        processElements(project, searchScope, key, element -> {
            isFound.set(true);
            return false;
        });
        return isFound.get();
    }

    @Nullable
    public E findElement(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull String key) {
        return findElement(project, searchScope, key, __ -> true);
    }

    @Nullable
    public E findElement(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull String key, @NotNull Predicate<? super E> predicate) {
        Ref<E> elementRef = new Ref<>();
        processElements(project, searchScope, key, element -> {
            if (predicate.test(element)) {
                elementRef.set(element);
                return false;
            }
            return true;
        });
        return elementRef.get();
    }

    @NotNull
    public Collection<E> getAllElements(@NotNull Project project, @NotNull SearchScope searchScope) {
        CommonProcessors.CollectProcessor<E> result = new CommonProcessors.CollectProcessor<>();
        processAllElements(project, searchScope, result);
        return result.getResults();
    }

    @NotNull
    public Set<String> getAllKeysWithElements(@NotNull Project project, @NotNull SearchScope scope) {
        // Keys are gathered without regard to scope, then each is kept only if containsElements
        // finds an element in the given scope, which costs one index lookup per key. The
        // LinkedHashSet keeps arrival order and folds duplicates.
        Set<String> keys = new LinkedHashSet<>();
        processAllKeys(project, key -> { keys.add(key); return true; });
        keys.removeIf(key -> !containsElements(project, scope, key));
        return Collections.unmodifiableSet(keys);
    }

    @NotNull
    public Collection<E> getElements(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull String key) {
        GlobalSearchScope transformed = GlobalSearchScopeUtil.toGlobalSearchScope(searchScope, project);
        return StubIndex.getElements(getKey(), key, project, transformed, getPsiClass());
    }

    public boolean processAllElements(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull Processor<? super E> processor) {
        GlobalSearchScope transformed = GlobalSearchScopeUtil.toGlobalSearchScope(searchScope, project);
        final StubIndex instance = StubIndex.getInstance();
        // Walks every key in the project-wide index; the scope is applied only when each key's
        // elements are fetched.
        final Collection<String> allKeys = instance.getAllKeys(getKey(), project);
        for (String key : allKeys) {
            // Lets the platform cancel a long walk over many keys.
            ProgressManager.checkCanceled();
            // A false from the processor ends the whole walk, not just the current key, and is
            // returned to the caller.
            if (!instance.processElements(getKey(), key, project, transformed, getPsiClass(), processor)) {
                return false;
            }
        }
        return true;
    }

    public boolean processElements(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull String key, @NotNull Processor<? super E> processor) {
        GlobalSearchScope transformed = GlobalSearchScopeUtil.toGlobalSearchScope(searchScope, project);
        return StubIndex.getInstance().processElements(getKey(), key, project, transformed, getPsiClass(), processor);
    }
}
