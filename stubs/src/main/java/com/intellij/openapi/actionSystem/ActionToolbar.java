// Stand-in for the IDE platform's ActionToolbar: a toolbar of action buttons.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

public interface ActionToolbar {
  JComponent getComponent();

  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);

  /** Updates the toolbar's actions in the background. */
  default void updateActionsAsync() {
  }

  /** The toolbar the component is shown in, if any. */
  static ActionToolbar findToolbarBy(java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof ActionToolbar toolbar) return toolbar;
    }
    return null;
  }
}
