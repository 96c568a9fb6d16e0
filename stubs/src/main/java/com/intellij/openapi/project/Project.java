// Stand-in for the IDE platform's Project: an opened project folder and its services.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager, Disposable {
  String getName();

  String getBasePath();

  boolean isDisposed();
}
