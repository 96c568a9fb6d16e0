// Stand-in for the IDE platform's HelpTooltip: a rich tooltip installed on a component (a plain tooltip here).
package com.intellij.ide;

import javax.swing.JComponent;

public class HelpTooltip {
  private String description;

  public HelpTooltip setDescription(String description) {
    this.description = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.setToolTipText(description);
  }

  public static void dispose(java.awt.Component component) {
    if (component instanceof JComponent c) c.setToolTipText(null);
  }

  public static void hide(java.awt.Component component) {
  }
}
