// Stand-in for the IDE platform's FilePosition: a line and column in a file.
package com.intellij.build;

import java.io.File;

public record FilePosition(File file, int line, int column) {
  public File getFile() {
    return file;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }
}
