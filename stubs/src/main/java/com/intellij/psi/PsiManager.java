// Stand-in for the IDE platform's PsiManager: the PSI of a project's files. With no parsers here, it knows the
// files that were built and handed to it with addFile.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PsiManager {
  private static final Key<PsiManager> KEY = Key.create("PsiManager");
  private final Map<VirtualFile, PsiFile> files = new ConcurrentHashMap<>();

  public static PsiManager getInstance(Project project) {
    synchronized (project) {
      PsiManager manager = project.getUserData(KEY);
      if (manager == null) project.putUserData(KEY, manager = new PsiManager());
      return manager;
    }
  }

  public PsiFile findFile(VirtualFile file) {
    return files.get(file);
  }

  public void addFile(PsiFile file) {
    files.put(file.getVirtualFile(), file);
  }
}
