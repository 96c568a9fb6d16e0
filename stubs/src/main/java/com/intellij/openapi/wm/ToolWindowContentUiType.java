// Stand-in for the IDE platform's ToolWindowContentUiType: how a tool window shows several contents.
package com.intellij.openapi.wm;

public enum ToolWindowContentUiType {
  TABBED, COMBO
}
