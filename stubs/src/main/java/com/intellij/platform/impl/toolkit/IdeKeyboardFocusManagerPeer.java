// Stand-in for the IDE platform's keyboard focus peer of remote windows: moves the focus to a lightweight component.
package com.intellij.platform.impl.toolkit;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;

public final class IdeKeyboardFocusManagerPeer {
  public static boolean deliverFocus(Component currentFocusOwner, Component lightweightChild, Window window, boolean temporary,
                                     boolean focusedWindowChangeAllowed, long time, FocusEvent.Cause cause) {
    return lightweightChild.requestFocusInWindow(cause);
  }
}
