package org.jetbrains.plugins.ruby.rails.model;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Rails application: the nearest folder above a file that has config/application.rb.
 */
public final class RailsApp {
  private final VirtualFile myRoot;

  private RailsApp(@NotNull VirtualFile root) {
    myRoot = root;
  }

  public static @Nullable RailsApp fromPsiElement(@NotNull PsiElement element) {
    VirtualFile file = PsiUtilCore.getVirtualFile(element);
    for (VirtualFile dir = file == null ? null : file.getParent(); dir != null; dir = dir.getParent()) {
      if (dir.findFileByRelativePath("config/application.rb") != null) return new RailsApp(dir);
    }
    return null;
  }

  public @NotNull VirtualFile getRoot() {
    return myRoot;
  }

  public @NotNull Paths getPaths() {
    return new Paths();
  }

  public final class Paths {
    /** The file at the path below the application's root, if it is there. */
    public @NotNull Collection<VirtualFile> findFiles(String @NotNull ... path) {
      VirtualFile file = myRoot.findFileByRelativePath(String.join("/", path));
      return file == null ? List.of() : List.of(file);
    }
  }
}
