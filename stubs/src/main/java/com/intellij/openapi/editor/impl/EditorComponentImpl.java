// Stand-in for the IDE platform's EditorComponentImpl: the Swing component an editor paints its text in.
package com.intellij.openapi.editor.impl;

import javax.swing.JComponent;

public class EditorComponentImpl extends JComponent {
  private final EditorImpl editor;

  public EditorComponentImpl(EditorImpl editor) {
    this.editor = editor;
  }

  public EditorImpl getEditor() {
    return editor;
  }
}
