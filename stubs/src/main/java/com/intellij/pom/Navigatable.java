// Stand-in for the IDE platform's Navigatable: something the IDE can navigate to.
package com.intellij.pom;

public interface Navigatable {
  default void navigate(boolean requestFocus) {
  }

  default boolean canNavigate() {
    return false;
  }

  default boolean canNavigateToSource() {
    return false;
  }
}
