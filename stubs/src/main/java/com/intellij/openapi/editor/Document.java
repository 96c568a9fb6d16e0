// Stand-in for the IDE platform's Document: the text of a file being edited.
package com.intellij.openapi.editor;

public interface Document {
  CharSequence getCharsSequence();

  int getLineCount();

  int getLineStartOffset(int line);

  int getLineEndOffset(int line);
}
