// Stand-in for the IDE platform's EditorImpl: a Swing text editor on a document (here: its kind, component and painting switch).
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorKind;

import javax.swing.JScrollPane;

public class EditorImpl implements Editor {
  private final Document document;
  private final EditorKind kind;
  private final EditorComponentImpl component = new EditorComponentImpl(this);
  private final JScrollPane scrollPane = new JScrollPane(component);
  private boolean paintingSuppressed;

  public EditorImpl(Document document, EditorKind kind) {
    this.document = document;
    this.kind = kind;
  }

  @Override
  public Document getDocument() {
    return document;
  }

  public EditorKind getEditorKind() {
    return kind;
  }

  public EditorComponentImpl getContentComponent() {
    return component;
  }

  public JScrollPane getComponent() {
    return scrollPane;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  public void suppressPainting(boolean suppress) {
    paintingSuppressed = suppress;
  }

  public boolean isPaintingSuppressed() {
    return paintingSuppressed;
  }
}
