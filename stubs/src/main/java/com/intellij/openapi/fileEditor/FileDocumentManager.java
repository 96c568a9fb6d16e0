// Stand-in for the IDE platform's FileDocumentManager: maps documents to their files (an application service).
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class FileDocumentManager {
  public static FileDocumentManager getInstance() {
    return ApplicationManager.getApplication().getService(FileDocumentManager.class);
  }

  public abstract VirtualFile getFile(Document document);

  /** Writes every changed document to its file (no document is changed here). */
  public void saveAllDocuments() {
  }
}
