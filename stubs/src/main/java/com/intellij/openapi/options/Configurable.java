// Stand-in for the IDE platform's Configurable: one page of the settings.
package com.intellij.openapi.options;

public interface Configurable {
  String getDisplayName();

  default void disposeUIResources() {
  }
}
