// Stand-in for the IDE platform's ClickListener: hears mouse clicks on a component.
package com.intellij.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;

public abstract class ClickListener {
  /** A click made by the IDE itself rather than by the mouse. */
  public static class SyntheticClickEvent extends MouseEvent {
    public SyntheticClickEvent(Component source, long when, int modifiers, int x, int y, int clickCount,
                               boolean popupTrigger, int button) {
      super(source, MOUSE_CLICKED, when, modifiers, x, y, clickCount, popupTrigger, button);
    }
  }

  public abstract boolean onClick(MouseEvent event, int clickCount);
}
