// Stand-in for the IDE platform's LayeredIcon: icons painted over each other.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] shifts;

  public LayeredIcon(int layerCount) {
    icons = new Icon[layerCount];
    shifts = new int[layerCount];
  }

  /** Puts the icon on the layer, moved right and down by the shift. */
  public void setIcon(Icon icon, int layer, int shift) {
    icons[layer] = icon;
    shifts[layer] = shift;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) icons[i].paintIcon(c, g, x + shifts[i], y + shifts[i]);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) width = Math.max(width, shifts[i] + icons[i].getIconWidth());
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) height = Math.max(height, shifts[i] + icons[i].getIconHeight());
    }
    return height;
  }
}
