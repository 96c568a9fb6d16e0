// Stand-in for the IDE platform's FileEditor: an editor of a file in an editor tab.
package com.intellij.openapi.fileEditor;

public interface FileEditor {
  String getName();
}
