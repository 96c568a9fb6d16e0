// Stand-in for the IDE platform's UIUtil: Swing helpers (mnemonic markers in texts, foster parents of windows).
package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import java.awt.Component;

public final class UIUtil {
  /** The character placed before the mnemonic letter of a text. */
  public static final char MNEMONIC = 0x1B;

  private static final String FOSTER_PARENT = "UIUtil.fosterParent";

  /** The index, in the text shown, of the mnemonic letter, or -1. */
  public static int getDisplayMnemonicIndex(String text) {
    return text == null ? -1 : text.indexOf(MNEMONIC);
  }

  public static String removeMnemonic(String text) {
    return text.replace(String.valueOf(MNEMONIC), "");
  }

  /** Records the component a window stands in for, so that lookups from the window can go on from there. */
  public static void setFosterParent(Component window, Component parent) {
    if (window instanceof RootPaneContainer container) {
      container.getRootPane().putClientProperty(FOSTER_PARENT, parent);
    }
    else if (window instanceof JComponent component) {
      component.putClientProperty(FOSTER_PARENT, parent);
    }
  }
}
