// Stand-in for the IDE platform's UnnamedConfigurable: a settings page: its component, modified state, apply and reset.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  default JComponent createComponent() {
    return null;
  }

  default boolean isModified() {
    return false;
  }

  default void apply() throws ConfigurationException {
  }

  default void reset() {
  }

  default void disposeUIResources() {
  }
}
