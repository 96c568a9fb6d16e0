// Stand-in for the IDE platform's Project: an opened project folder and its services.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.UserDataHolder;

public interface Project extends ComponentManager, Disposable, UserDataHolder {
  String getName();

  String getBasePath();

  boolean isDisposed();

  /** The project's own message bus. */
  default com.intellij.util.messages.MessageBus getMessageBus() {
    throw new UnsupportedOperationException("No message bus in " + getName());
  }
}
