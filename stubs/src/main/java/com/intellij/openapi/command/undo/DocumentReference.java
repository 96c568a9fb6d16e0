// Stand-in for the IDE platform's DocumentReference: a document or file that undo steps refer to.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public interface DocumentReference {
  VirtualFile getFile();

  Document getDocument();
}
