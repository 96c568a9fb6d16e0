// Stand-in for the IDE platform's DefaultFileTypeSpecificInputFilter: lets an index see files of the given types.
package com.intellij.util.indexing;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public class DefaultFileTypeSpecificInputFilter implements FileBasedIndex.InputFilter {
  private final List<FileType> fileTypes;

  public DefaultFileTypeSpecificInputFilter(FileType... fileTypes) {
    this.fileTypes = List.of(fileTypes);
  }

  @Override
  public boolean acceptInput(VirtualFile file) {
    return fileTypes.contains(FileTypeManager.getInstance().getFileTypeByFileName(file.getName()));
  }
}
