// Stand-in for the IDE platform's StubIndex: the stub indexes of the application, kept in memory. With no stub
// builder here, the keys an element's stub writes are handed in through the sink of sinkFor(element).
package com.intellij.psi.stubs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;

import java.util.*;

public final class StubIndex {
  private static final Map<Object, StubIndex> INSTANCES = new WeakHashMap<>();
  private final Map<StubIndexKey<?, ?>, Map<Object, List<PsiElement>>> data = new HashMap<>();

  public static synchronized StubIndex getInstance() {
    Object application = ApplicationManager.getApplication();
    return INSTANCES.computeIfAbsent(application == null ? StubIndex.class : application, a -> new StubIndex());
  }

  /** The sink into which the stub of {@code element} writes its keys. */
  public IndexSink sinkFor(PsiElement element) {
    return new IndexSink() {
      @Override
      public <Psi extends PsiElement, K> void occurrence(StubIndexKey<K, Psi> indexKey, K value) {
        synchronized (data) {
          data.computeIfAbsent(indexKey, k -> new LinkedHashMap<>()).computeIfAbsent(value, k -> new ArrayList<>()).add(element);
        }
      }
    };
  }

  public static <Key, Psi extends PsiElement> Collection<Psi> getElements(StubIndexKey<Key, Psi> indexKey, Key key, Project project,
                                                                         GlobalSearchScope scope, Class<Psi> requiredClass) {
    List<Psi> result = new ArrayList<>();
    getInstance().processElements(indexKey, key, project, scope, requiredClass, e -> result.add(e));
    return result;
  }

  public <Key, Psi extends PsiElement> boolean processElements(StubIndexKey<Key, Psi> indexKey, Key key, Project project,
                                                               GlobalSearchScope scope, Class<Psi> requiredClass,
                                                               Processor<? super Psi> processor) {
    List<PsiElement> elements;
    synchronized (data) {
      elements = new ArrayList<>(data.getOrDefault(indexKey, Map.of()).getOrDefault(key, List.of()));
    }
    for (PsiElement element : elements) {
      if (!requiredClass.isInstance(element) || !inProject(element, project) || !inScope(element, scope)) continue;
      if (!processor.process(requiredClass.cast(element))) return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public <K> Collection<K> getAllKeys(StubIndexKey<K, ?> indexKey, Project project) {
    synchronized (data) {
      return new ArrayList<>((Set<K>)data.getOrDefault(indexKey, Map.of()).keySet());
    }
  }

  public <K> boolean processAllKeys(StubIndexKey<K, ?> indexKey, Project project, Processor<? super K> processor) {
    for (K key : getAllKeys(indexKey, project)) {
      if (!processor.process(key)) return false;
    }
    return true;
  }

  private static boolean inProject(PsiElement element, Project project) {
    return project == null || element.getProject() == null || element.getProject() == project;
  }

  private static boolean inScope(PsiElement element, GlobalSearchScope scope) {
    PsiFile file = element.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    return scope == null || virtualFile == null || scope.contains(virtualFile);
  }
}
