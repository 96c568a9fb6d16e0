// Stand-in for the IDE platform's DarculaCheckBoxUI: the check box look, with where its text is drawn.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Rectangle;
import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class DarculaCheckBoxUI extends BasicCheckBoxUI {
  /** The bounds of the button's text: after the box icon and the gap. */
  public Rectangle getTextRect(AbstractButton button) {
    javax.swing.Icon icon = getDefaultIcon();
    int x = (icon == null ? 0 : icon.getIconWidth()) + button.getIconTextGap();
    return new Rectangle(x, 0, Math.max(0, button.getWidth() - x), button.getHeight());
  }
}
