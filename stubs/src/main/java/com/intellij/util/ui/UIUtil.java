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

  /** The font, falling back to a composite font for characters it lacks. */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) {
    return font;
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** A traverser of the component tree under the component. */
  public static com.intellij.util.containers.JBTreeTraverser<Component> uiTraverser(Component component) {
    return new com.intellij.util.containers.JBTreeTraverser<>(component,
      c -> c instanceof java.awt.Container container ? java.util.List.of(container.getComponents()) : java.util.List.of());
  }

  /** Lays out the component and all its children. */
  public static void layoutRecursively(Component component) {
    if (component instanceof java.awt.Container container) {
      container.doLayout();
      for (Component child : container.getComponents()) layoutRecursively(child);
    }
  }

  /** The colour with the alpha. */
  public static java.awt.Color toAlpha(java.awt.Color color, int alpha) {
    return new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }

  public static java.awt.Color getListBackground() {
    return javax.swing.UIManager.getColor("List.background");
  }

  public static java.awt.Color getListBackground(boolean selected, boolean focused) {
    return javax.swing.UIManager.getColor(selected ? "List.selectionBackground" : "List.background");
  }

  public static java.awt.Color getListForeground(boolean selected, boolean focused) {
    return javax.swing.UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }

  public static boolean isUnderDarcula() {
    return false;
  }
}
