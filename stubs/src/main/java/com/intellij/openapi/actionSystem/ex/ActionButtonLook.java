// Stand-in for the IDE platform's ActionButtonLook: how action buttons are painted (here: the component's background).
package com.intellij.openapi.actionSystem.ex;

import javax.swing.JComponent;
import java.awt.Graphics;

public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();

  public void paintBackground(Graphics g, JComponent component) {
    if (component.isOpaque() && component.getBackground() != null) {
      g.setColor(component.getBackground());
      g.fillRect(0, 0, component.getWidth(), component.getHeight());
    }
  }

  public void updateUI() {
  }
}
