// Stand-in for the IDE platform's EditorColorsManager: holds the global colour scheme (an application service).
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.application.ApplicationManager;

public abstract class EditorColorsManager {
  public static EditorColorsManager getInstance() {
    return ApplicationManager.getApplication().getService(EditorColorsManager.class);
  }

  public abstract EditorColorsScheme getGlobalScheme();

  public static final com.intellij.util.messages.Topic<EditorColorsListener> TOPIC =
    com.intellij.util.messages.Topic.create("EditorColorsListener", EditorColorsListener.class);
}
