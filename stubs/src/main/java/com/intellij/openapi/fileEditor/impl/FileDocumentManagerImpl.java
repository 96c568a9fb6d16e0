// Stand-in for the IDE platform's FileDocumentManagerImpl: the file of each document registered with registerDocument.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class FileDocumentManagerImpl extends FileDocumentManager {
  private static final Map<Document, VirtualFile> FILES = Collections.synchronizedMap(new WeakHashMap<>());

  public static void registerDocument(Document document, VirtualFile file) {
    FILES.put(document, file);
  }

  @Override
  public VirtualFile getFile(Document document) {
    return FILES.get(document);
  }
}
