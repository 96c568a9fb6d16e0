// Stand-in for the IDE platform's AnAction: a user action.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {

  /** Runs the action. */
  public void actionPerformed(AnActionEvent e) {
  }

  /** Updates the action's presentation. */
  public void update(AnActionEvent e) {
  }

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  /** Runs the action on the shortcuts while the component has the focus. */
  public void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
  }
}
