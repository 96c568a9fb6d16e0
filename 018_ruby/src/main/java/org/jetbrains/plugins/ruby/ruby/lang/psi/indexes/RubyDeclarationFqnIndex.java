/*
 * File-based index over Ruby files. Its key is the declaration kind (class, constant or module)
 * and its value is the list of full paths of the normalized FQNs declared in one file. The indexer
 * walks the PSI with a recursive visitor that only descends through listed container kinds, and
 * the typed visit methods add each valid FQN to the list for its kind. getAllValues and
 * processAllValues turn a search scope into a global scope and read the per-file lists back;
 * getAllValues also merges them into one deduplicated set.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes;

import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.GlobalSearchScopeUtil;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.indexing.DataIndexer;
import com.intellij.util.indexing.DefaultFileTypeSpecificInputFilter;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.io.DataExternalizer;
import com.intellij.util.io.EnumDataDescriptor;
import com.intellij.util.io.KeyDescriptor;
import com.intellij.util.io.externalizer.StringCollectionExternalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeHolder;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.RubyFileType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiStructureElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.RControlStructureStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RBodyStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.modules.RModule;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RListOfExpressions;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RColonReference;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RTopConstReference;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RConstant;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyRecursiveElementVisitor;

public final class RubyDeclarationFqnIndex extends FileBasedIndexExtension<RubyDeclarationFqnIndex.Type, List<String>> {
  /**
   * Index ID that names this index's persistent storage; the static query methods pass it to
   * FileBasedIndex.
   */
  public static final ID<Type, List<String>> KEY = ID.create("ruby.declaration.fqn");

  @Override
  public @NotNull ID<Type, List<String>> getName() {
    return KEY;
  }

  @Override
  public boolean dependsOnFileContent() {
    // Values come from parsing the file's PSI, so the index must be rebuilt whenever file content
    // changes.
    return true;
  }

  @Override
  public @NotNull DataIndexer<Type, List<String>, FileContent> getIndexer() {
    return new DataIndexer<Type, List<String>, FileContent>() {
      @Override
      public @NotNull Map<Type, List<String>> map(@NotNull FileContent content) {
        // LinkedHashMap keeps kinds in the order they are first seen, and the lists are not
        // deduplicated, so a path declared twice in one file appears twice.
        Map<Type, List<String>> data = new LinkedHashMap<>();
        content.getPsiFile().acceptChildren(new RubyRecursiveElementVisitor() {
          @Override
          public void visitElement(@NotNull PsiElement element) {
            // Lets a long indexing run be cancelled between elements.
            ProgressManager.checkCanceled();
            // descend only into elements that can contain declarations
            if (element instanceof RAssignmentExpression
                || element instanceof RBodyStatement
                || element instanceof RColonReference
                || element instanceof RCompoundStatement
                || element instanceof RControlStructureStatement
                || element instanceof RListOfExpressions
                || element instanceof RPsiStructureElement
                || element instanceof RTopConstReference
                || element instanceof ScopeHolder) {
              // Elements outside this list are neither entered nor have their children visited, so
              // declarations nested under them are not indexed.
              element.acceptChildren(this);
            }
          }

          @Override
          public void visitRClass(@NotNull RClass clazz) {
            // The super call runs before this class's own path is added, so anything it records
            // comes earlier in the lists.
            super.visitRClass(clazz);
            // Normalization happens before the comparison with the shared INVALID constant, so
            // only a normalized invalid FQN is dropped.
            FQN fqn = clazz.getFQNWithNesting().normalize();
            if (fqn != FQN.INVALID) {
              // The list for a kind is created on its first declaration. For example, a file with
              // one module and no classes maps only MODULE, not CLASS to an empty list.
              data.computeIfAbsent(Type.CLASS, __ -> new ArrayList<>())
                .add(fqn.getFullPath());
            }
          }

          @Override
          public void visitRConstant(@NotNull RConstant constant) {
            super.visitRConstant(constant);
            // Only declaring occurrences are indexed; constants that are merely referenced are
            // skipped.
            if (!constant.isDeclaration()) return;

            FQN fqn = constant.getFQNWithNesting().normalize();
            if (fqn != FQN.INVALID) {
              data.computeIfAbsent(Type.CONSTANT, __ -> new ArrayList<>())
                .add(fqn.getFullPath());
            }
          }

          @Override
          public void visitRModule(@NotNull RModule module) {
            super.visitRModule(module);
            FQN fqn = module.getFQNWithNesting().normalize();
            if (fqn != FQN.INVALID) {
              data.computeIfAbsent(Type.MODULE, __ -> new ArrayList<>())
                .add(fqn.getFullPath());
            }
          }
        });
        // Callers get a read-only view of the map built above.
        return Collections.unmodifiableMap(data);
      }
    };
  }

  @Override
  public FileBasedIndex.@NotNull InputFilter getInputFilter() {
    // Only files of the Ruby file type are indexed.
    return new DefaultFileTypeSpecificInputFilter(RubyFileType.RUBY);
  }

  @Override
  public @NotNull KeyDescriptor<Type> getKeyDescriptor() {
    // Keys are stored through the enum descriptor, so the order of the Type constants matters to
    // stored data.
    return new EnumDataDescriptor<>(Type.class);
  }

  @Override
  public @NotNull DataExternalizer<List<String>> getValueExternalizer() {
    // Each value list is stored as a list of strings, one full path per entry.
    return StringCollectionExternalizer.STRING_LIST_EXTERNALIZER;
  }

  @Override
  public int getVersion() {
    // Fixed version; raising it makes the platform discard and rebuild stored data after the
    // indexer or storage format changes.
    return 2;
  }

  public static @NotNull Set<FQN> getAllValues(@NotNull Project project,
                                               @NotNull SearchScope searchScope,
                                               @NotNull Type type) {
    // FileBasedIndex queries need a global scope, so any search scope is converted first.
    GlobalSearchScope globalSearchScope = GlobalSearchScopeUtil.toGlobalSearchScope(searchScope, project);

    // The set merges paths across files and keeps first-seen order. For example, two files that
    // both declare the same path yield one entry.
    Set<String> result = new LinkedHashSet<>();
    // A null file filter means every file in the scope; the processor returns true so iteration
    // visits all of them.
    FileBasedIndex.getInstance().processValues(KEY, type, null,
                                               (file, foundFQNs) -> {
                                                 result.addAll(foundFQNs);
                                                 return true;
                                               },
                                               globalSearchScope);
    // Each stored path is turned back into an FQN through FQN.of.
    return ContainerUtil.map2Set(result, FQN::of);
  }

  public static boolean processAllValues(@NotNull Project project,
                                         @NotNull SearchScope searchScope,
                                         @NotNull Type type,
                                         @NotNull FileBasedIndex.ValueProcessor<? super List<String>> processor) {
    GlobalSearchScope globalSearchScope = GlobalSearchScopeUtil.toGlobalSearchScope(searchScope, project);
    // Returns false when the processor stopped iteration early, and true otherwise.
    return FileBasedIndex.getInstance().processValues(KEY, type, null, processor, globalSearchScope);
  }

  /**
   * Declaration kinds used as index keys; each file maps every kind it declares to its list of
   * paths.
   */
  public enum Type {
    CLASS,
    CONSTANT,
    MODULE
  }
}
