// Stand-in for the IDE platform's IdeFocusManager: the IDE's keyboard focus (here: AWT's keyboard focus manager).
package com.intellij.openapi.wm;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

public class IdeFocusManager {
  private static final IdeFocusManager GLOBAL = new IdeFocusManager();

  public static IdeFocusManager getGlobalInstance() {
    return GLOBAL;
  }

  public Component getFocusOwner() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }

  /** Moves the focus to the default component of the focused window. */
  public void requestDefaultFocus(boolean forced) {
    var window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
    if (window != null) window.requestFocus();
  }
}
