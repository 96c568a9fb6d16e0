// Stand-in for the IDE platform's EditorFactory: makes and tracks editors (none are open here).
package com.intellij.openapi.editor;

public class EditorFactory {
  private static final EditorFactory INSTANCE = new EditorFactory();

  public static EditorFactory getInstance() {
    return INSTANCE;
  }

  /** Repaints and re-lays-out every open editor. */
  public void refreshAllEditors() {
  }
}
