// Stand-in for the IDE platform's LocalFileSystem: virtual files of the local disk.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() {
    return INSTANCE;
  }

  /** The file at the path, or null when there is none. */
  public VirtualFile findFileByNioFile(Path path) {
    return Files.exists(path) ? new LocalFile(path.toAbsolutePath().normalize()) : null;
  }

  private static final class LocalFile extends VirtualFile {
    private final Path path;

    LocalFile(Path path) {
      this.path = path;
    }

    @Override
    public String getName() {
      return path.getFileName() == null ? path.toString() : path.getFileName().toString();
    }

    @Override
    public String getPath() {
      return path.toString().replace('\\', '/');
    }

    @Override
    public boolean isDirectory() {
      return Files.isDirectory(path);
    }

    @Override
    public VirtualFile getParent() {
      return path.getParent() == null ? null : new LocalFile(path.getParent());
    }

    @Override
    public VirtualFile findFileByRelativePath(String relativePath) {
      return INSTANCE.findFileByNioFile(path.resolve(relativePath));
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof LocalFile other && other.path.equals(path);
    }

    @Override
    public int hashCode() {
      return path.hashCode();
    }

    @Override
    public String toString() {
      return "file://" + getPath();
    }
  }
}
