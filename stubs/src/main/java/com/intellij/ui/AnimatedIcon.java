// Stand-in for the IDE platform's AnimatedIcon: the busy spinner icon (drawn still here).
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class AnimatedIcon implements Icon {
  public static final class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.drawOval(x + 2, y + 2, getIconWidth() - 4, getIconHeight() - 4);
  }

  @Override
  public int getIconWidth() {
    return 16;
  }

  @Override
  public int getIconHeight() {
    return 16;
  }
}
