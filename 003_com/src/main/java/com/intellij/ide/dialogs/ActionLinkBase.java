package com.intellij.ide.dialogs;

import java.awt.Cursor;
import javax.swing.Icon;

/** A link label: a click runs {@link #performAction} with the key the label was made with. */
abstract class ActionLinkBase extends ButtonLinkHost {
  ActionLinkBase(int keyHigh, short keyMid, String text, Icon icon, short keyLow) {
    super(text, icon);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addActionListener(event -> performAction(keyHigh, keyMid, keyLow));
  }

  protected abstract void performAction(int keyHigh, short keyMid, short keyLow);
}
