// Stand-in for the IDE platform's PopupHandler: installs an action group's context menu on a component (none here).
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionGroup;

import javax.swing.JComponent;

public abstract class PopupHandler {
  public static void installPopupMenu(JComponent component, ActionGroup group, String place) {
  }
}
