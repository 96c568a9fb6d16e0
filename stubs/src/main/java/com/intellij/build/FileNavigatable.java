// Stand-in for the IDE platform's FileNavigatable: navigation to a position in a file.
package com.intellij.build;

import com.intellij.pom.Navigatable;

public interface FileNavigatable extends Navigatable {
  FilePosition getFileDescriptor();
}
