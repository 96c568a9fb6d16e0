// Stand-in for the IDE platform's FileBasedIndex: the file-based indexes of the application, kept in memory.
// indexFile runs every registered fileBasedIndex whose input filter takes the file and stores its values as the
// index's externalizer writes them; queries read them back through it.
package com.intellij.util.indexing;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.io.DataExternalizer;

import java.io.*;
import java.util.*;

public class FileBasedIndex {
  private static final Map<Object, FileBasedIndex> INSTANCES = new WeakHashMap<>();
  private final Map<ID<?, ?>, Map<VirtualFile, Map<Object, byte[]>>> data = new HashMap<>();
  private final Map<ID<?, ?>, FileBasedIndexExtension<?, ?>> extensions = new HashMap<>();

  public static synchronized FileBasedIndex getInstance() {
    Object application = ApplicationManager.getApplication();
    return INSTANCES.computeIfAbsent(application == null ? FileBasedIndex.class : application, a -> new FileBasedIndex());
  }

  public interface InputFilter {
    boolean acceptInput(VirtualFile file);
  }

  @FunctionalInterface
  public interface ValueProcessor<V> {
    boolean process(VirtualFile file, V value);
  }

  /** Indexes the file with every registered index that takes it. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public synchronized void indexFile(PsiFile psiFile) {
    VirtualFile file = psiFile.getVirtualFile();
    FileContent content = new FileContent() {
      @Override public PsiFile getPsiFile() { return psiFile; }
      @Override public CharSequence getContentAsText() { return psiFile.getText(); }
    };
    for (FileBasedIndexExtension extension : FileBasedIndexExtension.EXTENSION_POINT_NAME.getExtensionList()) {
      if (!extension.getInputFilter().acceptInput(file)) continue;
      extensions.put(extension.getName(), extension);
      Map<Object, byte[]> stored = new LinkedHashMap<>();
      ((Map<Object, Object>)extension.getIndexer().map(content)).forEach((key, value) -> {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
          extension.getValueExternalizer().save(out, value);
        }
        catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        stored.put(key, bytes.toByteArray());
      });
      data.computeIfAbsent(extension.getName(), k -> new LinkedHashMap<>()).put(file, stored);
    }
  }

  public synchronized <K, V> boolean processValues(ID<K, V> indexId, K dataKey, VirtualFile filter, ValueProcessor<? super V> processor,
                                                   GlobalSearchScope scope) {
    for (Map.Entry<VirtualFile, Map<Object, byte[]>> entry : data.getOrDefault(indexId, Map.of()).entrySet()) {
      VirtualFile file = entry.getKey();
      byte[] bytes = entry.getValue().get(dataKey);
      if (bytes == null || filter != null && !filter.equals(file) || scope != null && !scope.contains(file)) continue;
      if (!processor.process(file, read(indexId, bytes))) return false;
    }
    return true;
  }

  /** The one value a single-entry index keeps for the file, or null. */
  public synchronized <V> V getSingleEntryIndexData(ID<Integer, V> indexId, VirtualFile file, Project project) {
    Map<Object, byte[]> stored = data.getOrDefault(indexId, Map.of()).get(file);
    return stored == null || stored.isEmpty() ? null : read(indexId, stored.values().iterator().next());
  }

  @SuppressWarnings("unchecked")
  private <V> V read(ID<?, V> indexId, byte[] bytes) {
    try {
      return ((DataExternalizer<V>)extensions.get(indexId).getValueExternalizer()).read(new DataInputStream(new ByteArrayInputStream(bytes)));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
