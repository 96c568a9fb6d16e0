/*
 * Defines three stub indexes over Ruby PSI elements, all keyed by FQN paths: a resolution index, a
 * completion index keyed by the caller FQN, and a documentation index. Stub builders write entries
 * through the static sink and sinkDocumentation methods. Lookups go through each index's
 * getInstance and the inherited query methods. findDocumentationSymbol reads the documentation
 * index back, pairing each holder element it finds with the symbol named by the FQN's last
 * component.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubIndexKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.rdoc.DocumentationSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RDocumentationSymbolsHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RTopLevelContainer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls.RBlockCallStub;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.containers.RContainerStub;

public final class RubyResolutionIndex extends RubyFqnStubIndexExtension<RPsiElement> {
    private static final StubIndexKey<String, RPsiElement> KEY = StubIndexKey.createIndexKey("Ruby.resolution.fqn");

    @NotNull
    @Override
    public StubIndexKey<String, RPsiElement> getKey() {
        return KEY;
    }

    @Override
    public int getVersion() {
        // Raising this offset above the base version makes the platform rebuild the index, which
        // is needed whenever sink starts writing different keys.
        return super.getVersion() + 3;
    }

    @NotNull
    @Override
    protected Class<RPsiElement> getPsiClass() {
        return RPsiElement.class;
    }

    /**
     * @return A Collection of object pairs, one object is the documentation symbol named by the short name of the FQN,
     * the other is an element it was found in.
     */
    @NotNull
    public static Collection<Pair<DocumentationSymbol<?>, RPsiElement>> findDocumentationSymbol(@NotNull Project project,
                                                                                                @NotNull SearchScope searchScope,
                                                                                                @NotNull FQN fqn) {
        String argName = fqn.getShortName();
        List<Pair<DocumentationSymbol<?>, RPsiElement>> docPairs = new ArrayList<>();
        // The lookup uses the full FQN. sinkDocumentation writes that key as the container FQN
        // plus a symbol name, so the short name then selects that symbol inside the found holder.
        for (RPsiElement element : ForDocumentation.getInstance().getElements(project, searchScope, fqn)) {
            // Elements that cannot supply documentation symbols are skipped, so the result can be
            // empty even when the index has hits.
            if (element instanceof RDocumentationSymbolsHolder) {
                RDocumentationSymbolsHolder getter = (RDocumentationSymbolsHolder)element;
                DocumentationSymbol<?> docSymbol = getter.getDocumentationSymbols().get(argName);
                docPairs.add(Pair.create(docSymbol, element));
            }
        }
        return docPairs;
    }

    @NotNull
    public static RubyResolutionIndex getInstance() {
        return EP_NAME.findExtensionOrFail(RubyResolutionIndex.class);
    }

    public static void sink(@NotNull FQN fqn, @NotNull IndexSink sink) {
        sink(fqn, sink, true);
    }

    public static void sink(@NotNull FQN fqn, @NotNull IndexSink sink, boolean forCompletion) {
        // Invalid FQNs are written to no index at all.
        if (fqn == FQN.INVALID) return;
        sink.occurrence(KEY, fqn.getFullPath());
        FQN parentFQN = fqn.getCallerFQN();
        if (forCompletion) {
            // The completion entry is keyed by the caller FQN's path, so a lookup by that path
            // yields the elements recorded under it.
            sink.occurrence(ForCompletion.KEY, parentFQN.getFullPath());
        }
        // The FQN must have at least one component, otherwise findFirst is empty and an
        // AssertionError is thrown. Unless the FQN already starts with Object, the element is
        // indexed again under the FQN prefixed with the top-level container, so either form finds
        // it. The recursion stops once the first component is Object.
        if (!"Object".equals(fqn.asStream().findFirst().orElseThrow(AssertionError::new))) {
            sink(FQN.Builder.forceConcat(RTopLevelContainer.TOPLEVEL_FQN, fqn), sink, forCompletion);
        }
    }

    /**
     * Records the block call under its own nested FQN and under one FQN per documentation symbol
     * name. For example, a call at A, B with symbol x gets keys for A, B and for A, B, x, both
     * pointing to the same element.
     */
    public static void sinkDocumentation(@NotNull RBlockCallStub blockCall, @NotNull IndexSink sink) {
        FQN blockCallFQN = blockCall.getFQNWithNesting();
        sink.occurrence(ForDocumentation.KEY, blockCallFQN.getFullPath());
        for (String variable : blockCall.getDocumentationSymbols().keySet()) {
            FQN variableFQN = FQN.Builder.concat(blockCallFQN, variable);
            sink.occurrence(ForDocumentation.KEY, variableFQN.getFullPath());
        }
    }

    /**
     * Same key scheme as the block-call overload, applied to a container stub.
     */
    public static void sinkDocumentation(@NotNull RContainerStub<?> container, @NotNull IndexSink sink) {
        FQN containerFQN = container.getFQNWithNesting();
        sink.occurrence(ForDocumentation.KEY, containerFQN.getFullPath());
        for (String variable : container.getDocumentationSymbols().keySet()) {
            FQN variableFQN = FQN.Builder.concat(containerFQN, variable);
            sink.occurrence(ForDocumentation.KEY, variableFQN.getFullPath());
        }
    }

    public static final class ForCompletion extends RubyFqnStubIndexExtension<RPsiElement> {
        public static final StubIndexKey<String, RPsiElement> KEY = StubIndexKey.createIndexKey("Ruby.completion.fqn");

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
        public static ForCompletion getInstance() {
            return EP_NAME.findExtensionOrFail(ForCompletion.class);
        }
    }

    public static final class ForDocumentation extends RubyFqnStubIndexExtension<RPsiElement> {
        private static final StubIndexKey<String, RPsiElement> KEY = StubIndexKey.createIndexKey("Ruby.documentation.fqn");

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
        public static ForDocumentation getInstance() {
            return EP_NAME.findExtensionOrFail(ForDocumentation.class);
        }
    }
}
