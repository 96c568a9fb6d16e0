// Stand-in for the IDE platform's GlobalSearchScope: a set of files a search looks in.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Predicate;

public abstract class GlobalSearchScope extends SearchScope {
  public abstract boolean contains(VirtualFile file);

  public static GlobalSearchScope allScope(Project project) {
    return of(file -> true);
  }

  public static GlobalSearchScope of(Predicate<VirtualFile> files) {
    return new GlobalSearchScope() {
      @Override
      public boolean contains(VirtualFile file) {
        return files.test(file);
      }
    };
  }
}
