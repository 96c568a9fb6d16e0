// Stand-in for the IDE platform's ActionToolbar: a toolbar of action buttons.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

public interface ActionToolbar {
  JComponent getComponent();
}
