// Stand-in for the IDE platform's Configurable: one page of the settings, optionally with a component above it.
package com.intellij.openapi.options;

import javax.swing.JComponent;
import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  @Override
  default void disposeUIResources() {
  }

  /** A page that shows a component above its content. */
  interface TopComponentProvider {
    JComponent getCenterComponent(TopComponentController controller);
  }

  /** What a top component may change in the settings window. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);
  }
}
