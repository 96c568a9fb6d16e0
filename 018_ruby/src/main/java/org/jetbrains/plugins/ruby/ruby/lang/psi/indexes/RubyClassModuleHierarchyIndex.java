/*
 * Builds a file-based index that maps a parent namespace path to the short names of the classes
 * and modules nested directly under it in each Ruby file. Module names are stored with a marker
 * prefix so that one string set can hold both kinds. The indexer collects namespaces with a
 * visitor that descends only through file, statement-block, class and module nodes.
 * processChildren reads every file's set for one parent within a scope, reports each distinct name
 * once, strips the marker, and tags the name as a class or a module.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.openapi.extensions.InternalIgnoreDependencyViolation;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.PairProcessor;
import com.intellij.util.indexing.DataIndexer;
import com.intellij.util.indexing.DefaultFileTypeSpecificInputFilter;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.io.DataExternalizer;
import com.intellij.util.io.EnumeratorStringDescriptor;
import com.intellij.util.io.KeyDescriptor;
import com.intellij.util.io.externalizer.StringCollectionExternalizer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RNamespace;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.RubyFileType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RBeginEndBlockStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RBodyStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RObjectClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.modules.RModule;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyRecursiveElementVisitor;

@InternalIgnoreDependencyViolation
public final class RubyClassModuleHierarchyIndex extends FileBasedIndexExtension<String, Set<String>> {

    /**
     * Prefix that marks a stored name as a module; processChildren strips it and uses its presence
     * to choose Type.MODULE.
     */
    private static final String MODULE_MARKER = "#";

    public static final ID<String, Set<String>> KEY = ID.create("ruby.class.module.completion");

    public static final FileBasedIndex.InputFilter RUBY_INPUT_FILTER = new DefaultFileTypeSpecificInputFilter(RubyFileType.RUBY);

    /**
     * Factory for computeIfAbsent that ignores the key and gives each new parent its own empty
     * set.
     */
    public static final Function<String, Set<String>> FUNCTION = k -> new HashSet<>();


    @Override
    public @NotNull ID<String, Set<String>> getName() {
        return KEY;
    }

    @Override
    public @NotNull DataIndexer<String, Set<String>, FileContent> getIndexer() {
        return new DataIndexer<>() {
            @Override
            public @NotNull Map<String, Set<String>> map(final @NotNull FileContent inputData) {
                final PsiFile file = inputData.getPsiFile();
                final Map<String, Set<String>> result = new HashMap<>();

                if (file instanceof RFile rFile) {
                    for (RNamespace ns : collectClassModuleChildren(rFile)) {
                        FQN fqn = ns.getFQNWithNesting();

                        // The parent key is the caller part of the nested FQN. For example, class
                        // B inside module A has FQN A::B, so it is stored under "A". A top-level
                        // class has an empty caller path and falls back to "Object".
                        String parentFQN = fqn.getCallerFQN().getFullPath();
                        if (parentFQN.isEmpty()) {
                            parentFQN = "Object";
                        }

                        // RObjectClass namespaces add no entry, even though their parent key is
                        // computed before this check.
                        if (ns instanceof RObjectClass) continue;

                        // For example, module Util inside A is stored as "#Util" under "A", while
                        // class Foo is stored as plain "Foo".
                        String marker = ns instanceof RModule ? MODULE_MARKER : "";
                        String name = marker + fqn.getShortName();

                        // Namespaces that share a parent go into one set, so repeated definitions
                        // in the same file collapse to a single entry.
                        result.computeIfAbsent(parentFQN, FUNCTION).add(name);
                    }
                }

                return result;
            }
        };
    }

    @Override
    public @NotNull KeyDescriptor<String> getKeyDescriptor() {
        return EnumeratorStringDescriptor.INSTANCE;
    }

    @Override
    public @NotNull DataExternalizer<Set<String>> getValueExternalizer() {
        // Values are written as string collections and read back into a HashSet, which matches the
        // set type the indexer produces.
        return new StringCollectionExternalizer(HashSet::new);
    }

    @Override
    public int getVersion() {
        // Fixed version; it must be raised whenever the key or value format changes so that old
        // stored data is discarded.
        return 1;
    }

    @Override
    public @NotNull FileBasedIndex.InputFilter getInputFilter() {
        return RUBY_INPUT_FILTER;
    }

    @Override
    public boolean dependsOnFileContent() {
        // The index parses file content, so every content change to a Ruby file re-runs the
        // indexer.
        return true;
    }

    public static boolean processChildren(final @NotNull GlobalSearchScope searchScope,
                                          final @NotNull String fqn,
                                          final @NotNull PairProcessor<? super String, ? super Type> processor) {

        // An empty path means top level and is redirected to the "Object" key that the indexer
        // uses. Because "Object" is not empty, this recurses only once.
        if (fqn.isEmpty()) return processChildren(searchScope, "Object", processor);

        // The same set is shared by the callbacks for every file, so a class reopened in several
        // files reaches the processor only once.
        Set<String> classModules = new HashSet<>();

        // A null file filter lets values from every file in the search scope through. The call
        // returns false if the processor stopped the walk early.
        return FileBasedIndex.getInstance().processValues(KEY,
                fqn,
                null,
                (file, value) -> {

                    for (String classModuleName : value) {
                        if (classModules.add(classModuleName)) {
                            // For example, "#Util" is passed as ("Util", MODULE) and "Foo" as
                            // ("Foo", CLASS).
                            boolean cont = processor.process(StringUtil.trimStart(classModuleName, MODULE_MARKER),
                                    classModuleName.startsWith(MODULE_MARKER) ? Type.MODULE : Type.CLASS);
                            // When the processor returns false, this callback returns false too,
                            // which stops processValues from visiting further files.
                            if (!cont) return false;
                        }
                    }

                    return true;
                }, searchScope);
    }

    /**
     * Gathers namespaces in traversal order. The LinkedHashSet removes duplicates, and because add
     * returns false for a namespace already seen, that namespace's children are not walked again.
     */
    private static List<RNamespace> collectClassModuleChildren(final @NotNull RFile file) {
        final Set<RNamespace> result = new LinkedHashSet<>();

        final RubyRecursiveElementVisitor visitor = new RubyRecursiveElementVisitor() {
            @Override
            public void visitElement(final @NotNull PsiElement element) {
                // Only these container kinds are recursed into. Any other element is left
                // unvisited, so class and module bodies are reached only through this chain.
                if (element instanceof RFile ||
                        element instanceof RCompoundStatement ||
                        element instanceof RBodyStatement ||
                        element instanceof RBeginEndBlockStatement ||
                        element instanceof RClass ||
                        element instanceof RModule) {
                    super.visitElement(element);
                }
            }

            @Override
            public void visitRClass(final @NotNull RClass rClass) {
                // Records the class and then walks its children, which finds the namespaces nested
                // inside it.
                if (result.add(rClass)) {
                    rClass.acceptChildren(this);
                }
            }

            @Override
            public void visitRModule(final @NotNull RModule rModule) {
                if (result.add(rModule)) {
                    rModule.acceptChildren(this);
                }
            }
        };

        file.accept(visitor);

        // Returns an unmodifiable list in the order the namespaces were first met.
        return List.copyOf(result);
    }
}
