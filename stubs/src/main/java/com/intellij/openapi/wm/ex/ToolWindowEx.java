// Stand-in for the IDE platform's ToolWindowEx: a tool window's internal API.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;

import javax.swing.Icon;

public interface ToolWindowEx extends ToolWindow {
  ToolWindowType getInternalType();

  void stretchWidth(int value);

  void stretchHeight(int value);

  InternalDecorator getDecorator();

  ToolWindowDecoration getDecoration();

  final class ToolWindowDecoration {
    private final Icon icon;
    private final ActionGroup actionGroup;

    public ToolWindowDecoration(Icon icon, ActionGroup actionGroup) {
      this.icon = icon;
      this.actionGroup = actionGroup;
    }

    public Icon getIcon() {
      return icon;
    }

    public ActionGroup getActionGroup() {
      return actionGroup;
    }
  }
}
