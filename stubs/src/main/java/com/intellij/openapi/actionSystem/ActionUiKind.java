// Stand-in for the IDE platform's ActionUiKind: where an action is shown.
package com.intellij.openapi.actionSystem;

public enum ActionUiKind {
  NONE, TOOLBAR, POPUP, MAIN_MENU
}
