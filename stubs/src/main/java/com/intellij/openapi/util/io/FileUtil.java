// Stand-in for the IDE platform's FileUtil: temporary files and file names safe on every file system.
package com.intellij.openapi.util.io;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
  /** Deletes the file or the folder with everything in it; true when nothing is left. */
  public static boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) delete(child);
    }
    return file.delete() || !file.exists();
  }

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
