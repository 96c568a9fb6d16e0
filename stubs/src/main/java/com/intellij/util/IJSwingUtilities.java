// Stand-in for the IDE platform's IJSwingUtilities: Swing helpers.
package com.intellij.util;

import javax.swing.SwingUtilities;
import java.awt.Component;

public final class IJSwingUtilities {
  /** Re-applies the look and feel to the component and all its children. */
  public static void updateComponentTreeUI(Component component) {
    if (component != null) SwingUtilities.updateComponentTreeUI(component);
  }
}
