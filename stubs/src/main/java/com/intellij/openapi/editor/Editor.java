// Stand-in for the IDE platform's Editor: a text editor on a document.
package com.intellij.openapi.editor;

public interface Editor {
  Document getDocument();

  default boolean isDisposed() {
    return false;
  }

  /** What the editor is used for. */
  default EditorKind getEditorKind() {
    return EditorKind.UNTYPED;
  }
}
