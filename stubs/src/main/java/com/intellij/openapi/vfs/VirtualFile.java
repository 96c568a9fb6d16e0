// Stand-in for the IDE platform's VirtualFile: a file of the IDE's virtual file system.
package com.intellij.openapi.vfs;

public abstract class VirtualFile {
  public abstract String getName();

  public abstract String getPath();

  public CharSequence getNameSequence() {
    return getName();
  }

  public boolean isDirectory() {
    return false;
  }

  public VirtualFile getParent() {
    return null;
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    return null;
  }
}
