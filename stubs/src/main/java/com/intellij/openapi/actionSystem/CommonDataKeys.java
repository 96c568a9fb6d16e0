// Stand-in for the IDE platform's CommonDataKeys: the common data-context keys.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

public class CommonDataKeys {
  public static final DataKey<Navigatable[]> NAVIGATABLE_ARRAY = DataKey.create("NavigatableArray");
  public static final DataKey<VirtualFile> VIRTUAL_FILE = DataKey.create("virtualFile");

  public static final DataKey<com.intellij.openapi.vfs.VirtualFile[]> VIRTUAL_FILE_ARRAY = DataKey.create("virtualFileArray");
}
