// Stand-in for the IDE platform's InternalDecoratorImpl: a tool window's frame with an optional header component.
package com.intellij.toolWindow;

import com.intellij.openapi.wm.impl.InternalDecorator;

import javax.swing.JComponent;

public class InternalDecoratorImpl extends InternalDecorator {
  private JComponent headerComponent;

  public JComponent getHeaderComponent() {
    return headerComponent;
  }

  public void setHeaderComponent(JComponent component) {
    headerComponent = component;
  }
}
