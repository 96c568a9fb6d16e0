// Stand-in for the IDE platform's FileUtil: temporary files and file names safe on every file system.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
  public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
    File file = File.createTempFile(prefix, suffix);
    if (deleteOnExit) file.deleteOnExit();
    return file;
  }

  /** Replaces every character that is not a letter, digit or one of "_-." by '_'. */
  public static String sanitizeFileName(String name) {
    return name.replaceAll("[^\\p{L}\\p{N}_.-]", "_");
  }
}
