// Stand-in for the IDE platform's SelectInContext: where a "select in" action starts.
package com.intellij.ide;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface SelectInContext {
  Project getProject();

  VirtualFile getVirtualFile();
}
