// Stand-in for the IDE platform's FileTypeManager: file types by file name, from the fileType extensions
// (extensions, fileNames, implementationClass, fieldName) that plugin.xml files register.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.application.ApplicationManager;

import java.util.Arrays;
import java.util.Map;

public class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager();
  public static final FileType UNKNOWN = () -> "UNKNOWN";

  public static FileTypeManager getInstance() {
    return INSTANCE;
  }

  public FileType getFileTypeByFileName(CharSequence fileName) {
    String name = fileName.toString();
    int dot = name.lastIndexOf('.');
    String extension = dot < 0 ? "" : name.substring(dot + 1);
    var application = ApplicationManager.getApplication();
    if (application == null) return UNKNOWN;
    for (Map<String, String> declaration : application.getExtensionDeclarations("com.intellij.fileType")) {
      boolean byExtension = Arrays.asList(declaration.getOrDefault("extensions", "").split(";")).contains(extension);
      boolean byName = Arrays.asList(declaration.getOrDefault("fileNames", "").split(";")).contains(name);
      if (byExtension && !extension.isEmpty() || byName) return load(declaration);
    }
    return UNKNOWN;
  }

  /** The instance a fileType declaration names: the static field {@code fieldName} of its class (INSTANCE by default). */
  public static FileType load(Map<String, String> declaration) {
    try {
      Class<?> type = Class.forName(declaration.get("implementationClass"), true, ApplicationManager.getApplication().getClassLoader());
      return (FileType)type.getField(declaration.getOrDefault("fieldName", "INSTANCE")).get(null);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot load file type " + declaration, e);
    }
  }
}
